// Stand-in for Tensura's RequestSpellbindingPacket (client to server): bind or unbind a skill on the
// spellbinding table the sender has open.
package io.github.manasmods.tensura.network.c2s;

import dev.architectury.networking.NetworkManager;

import io.github.manasmods.tensura.menu.SpellbindingMenu;

import net.minecraft.class_2960;

public record RequestSpellbindingPacket(class_2960 skillId, boolean adding) {
    public void handle(NetworkManager.PacketContext context) {
        context.queue(() -> {
            if (context.getPlayer() != null && context.getPlayer().field_7512 instanceof SpellbindingMenu menu) {
                menu.bindSkill(context.getPlayer(), skillId, adding);
            }
        });
    }
}
