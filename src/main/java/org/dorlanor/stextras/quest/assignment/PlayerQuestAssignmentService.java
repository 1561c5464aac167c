/*
 * Forwards to RacePrestigeAssignmentService.ensureForCurrentRace with its last flag fixed to
 * false. The sync flag passes through unchanged, so with sync false the changed store is not sent
 * here.
 */
package org.dorlanor.stextras.quest.assignment;

import net.minecraft.class_3222;

/** Player-facing entry points that combine an assignment with its sync. */
public final class PlayerQuestAssignmentService {
    private PlayerQuestAssignmentService() {
    }

    /** Called on race evolution, outside any progress event; sync sends the changed store. */
    public static void ensureRacePrestigeForCurrentRace(class_3222 player, boolean sync) {
        RacePrestigeAssignmentService.ensureForCurrentRace(player, sync, false);
    }
}
