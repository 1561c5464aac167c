/*
 * Adds a quest store field to the client player and exposes it through ClientSTExtrasQuests. The
 * store lives as long as that player object, so each new client player starts with an empty one
 * until the sync fills it.
 */
package org.dorlanor.stextras.mixin.client.player;

import net.minecraft.class_746;

import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;
import org.dorlanor.stextras.storage.quest.client.ClientSTExtrasQuests;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/** Gives the client player the quest store that the quest sync fills. */
@Mixin(class_746.class)
public abstract class LocalPlayerMixin implements ClientSTExtrasQuests {
    @Unique
    private final STExtrasQuestStorage stextras$clientQuests = new STExtrasQuestStorage();

    @Override
    public STExtrasQuestStorage stextras$clientQuests() {
        return stextras$clientQuests;
    }
}
