/*
 * Watches the return of Tensura's static RaceHelper.evolveRace and fires fireRaceEvolve for server
 * players when the method reports success.
 */
package org.dorlanor.stextras.mixin.tensura.util;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.tensura.util.RaceHelper;

import net.minecraft.class_1657;
import net.minecraft.class_3222;

import org.dorlanor.stextras.event.STPlayerEvents;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** A race evolution that happened (evolveRace returned true) fires with the new race. */
@Mixin(RaceHelper.class)
public abstract class RaceHelperMixin {
    @Inject(method = "evolveRace(Lnet/minecraft/world/entity/player/Player;Lio/github/manasmods/manascore/race/api/ManasRace;)Z", at = @At("RETURN"))
    private static void stextras$evolve(class_1657 player, ManasRace race, CallbackInfoReturnable<Boolean> cir) {
        // A false result fires nothing, and neither does a Player that is not a ServerPlayer; the
        // race handed on is the argument given to evolveRace.
        if (cir.getReturnValueZ() && player instanceof class_3222 sp) {
            STPlayerEvents.fireRaceEvolve(sp, race);
        }
    }
}
