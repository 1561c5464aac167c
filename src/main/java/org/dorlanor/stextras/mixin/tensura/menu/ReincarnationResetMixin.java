/*
 * Listens at the end of ReincarnationMenu.resetCharacter and turns each reset of a server-side
 * player into one firePrestige call.
 */
package org.dorlanor.stextras.mixin.tensura.menu;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.tensura.menu.ReincarnationMenu;

import net.minecraft.class_1657;
import net.minecraft.class_3222;

import org.dorlanor.stextras.event.STPlayerEvents;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** A character reset is a prestige; it fires after the new race is set (and PRESTIGE_LEVEL with it). */
@Mixin(ReincarnationMenu.class)
public abstract class ReincarnationResetMixin {
    @Inject(method = "resetCharacter(Lnet/minecraft/world/entity/player/Player;Lio/github/manasmods/manascore/race/api/ManasRace;Z)V", at = @At("TAIL"))
    private static void stextras$prestige(class_1657 player, ManasRace race, boolean freeRace, CallbackInfo ci) {
        // Any Player that is not a ServerPlayer fires nothing; the race and freeRace arguments are
        // not forwarded, so listeners must read the player's state instead.
        if (player instanceof class_3222 sp) {
            STPlayerEvents.firePrestige(sp);
        }
    }
}
