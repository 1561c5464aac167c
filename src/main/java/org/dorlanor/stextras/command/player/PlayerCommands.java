/*
 * Builds the player subtree of the mod's command: two literals, lock and unlock. Each accepts
 * either a bare skill id, applied to the sender's own locks, or a player and a skill id, applied
 * to that player's admin locks. Every branch ends in change, which checks the id against the skill
 * registry and calls the matching STExtarsStorage.Player method. It then reports the outcome
 * through CommandSupport with a line built by line.
 */
package org.dorlanor.stextras.command.player;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import io.github.manasmods.manascore.skill.api.SkillAPI;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2232;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.dorlanor.stextras.command.support.CommandSupport;
import org.dorlanor.stextras.command.support.CommandText;
import org.dorlanor.stextras.storage.STExtarsStorage;

/**
 * /stextras player lock|unlock <skill> for one's own locks; lock|unlock <player> <skill> (permission
 * 2) for another player's admin locks. The storage fires SKILL_LOCK_CHANGED on each change.
 */
public final class PlayerCommands {
    private PlayerCommands() {
    }

    public static LiteralArgumentBuilder<class_2168> build() {
        return class_2170.method_9247("player")
                .then(lockBranch("lock", true))
                .then(lockBranch("unlock", false));
    }

    /**
     * One shape serves both literals, with the flag choosing the storage call. The requires on the
     * player argument hides that branch from sources below permission level 2. The skill-only
     * branch has no such check, but it goes through CommandSupport.self, so a source that is not a
     * player fails there.
     */
    private static LiteralArgumentBuilder<class_2168> lockBranch(String name, boolean lock) {
        return class_2170.method_9247(name)
                .then(class_2170.method_9244("skill", class_2232.method_9441())
                        .executes(ctx -> change(ctx, CommandSupport.self(ctx), class_2232.method_9443(ctx, "skill"), lock, false)))
                .then(class_2170.method_9244("player", class_2186.method_9305())
                        .requires(src -> src.method_9259(2))
                        .then(class_2170.method_9244("skill", class_2232.method_9441())
                                .executes(ctx -> change(ctx, CommandSupport.target(ctx, "player"),
                                        class_2232.method_9443(ctx, "skill"), lock, true))));
    }

    /**
     * An unknown skill, or a lock that is already in the asked state, fails with result 0.
     */
    private static int change(CommandContext<class_2168> ctx, class_3222 player, class_2960 skill, boolean lock, boolean admin) {
        // kind only changes the wording; for example, an admin unlock of a skill that is not admin
        // locked reads "skill not admin locked".
        String kind = admin ? "admin " : "";
        if (!SkillAPI.getSkillRegistry().contains(skill)) {
            CommandSupport.failure(ctx, line("unknown skill", player, skill));
            return 0;
        }
        // The storage methods report false when nothing changed, and that is how the
        // already-locked and not-locked failures are told apart from success.
        boolean changed = admin
                ? (lock ? STExtarsStorage.Player.adminLockSkill(player, skill) : STExtarsStorage.Player.adminUnlockSkill(player, skill))
                : (lock ? STExtarsStorage.Player.lockSkill(player, skill) : STExtarsStorage.Player.unlockSkill(player, skill));
        if (!changed) {
            CommandSupport.failure(ctx, line("skill " + (lock ? "already " : "not ") + kind + "locked", player, skill));
            return 0;
        }
        // Unlike the failures, a success is also broadcast to operators, through the true flag.
        CommandSupport.success(ctx, line("skill " + kind + (lock ? "locked" : "unlocked"), player, skill), true);
        return 1;
    }

    /**
     * Joins the label, a space, the player's name, an arrow, and the skill id, each piece keeping
     * its own CommandText style.
     */
    private static class_2561 line(String label, class_3222 player, class_2960 skill) {
        return class_2561.method_43473()
                .method_10852(CommandText.label(label))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(CommandText.player(player))
                .method_10852(class_2561.method_43470(" -> ").method_27692(class_124.field_1063))
                .method_10852(CommandText.resource(skill));
    }
}
