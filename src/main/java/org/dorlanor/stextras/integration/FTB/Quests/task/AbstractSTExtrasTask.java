/*
 * Shared base for yes/no quest tasks that test a condition on a player and, when team aware, on
 * the online members of that player's team. It also holds helpers that compare a configured id
 * string against actual ids, where a blank configuration matches anything. The team_aware flag is
 * saved, synced and edited together with the base task data.
 */
package org.dorlanor.stextras.integration.FTB.Quests.task;

import dev.ftb.mods.ftblibrary.config.ConfigGroup;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbquests.quest.task.AbstractBooleanTask;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7225;
import net.minecraft.class_9129;

public abstract class AbstractSTExtrasTask extends AbstractBooleanTask {
    private static final String TEAM_AWARE_KEY = "team_aware";

    protected boolean teamAware = true;

    protected AbstractSTExtrasTask(long id, Quest quest) {
        super(id, quest);
    }

    // Team-aware: any online member may satisfy the predicate; the given player is checked too if not already seen.
    protected boolean matchesAnyMember(TeamData teamData, class_3222 player, Predicate<class_3222> predicate) {
        if (teamAware && teamData != null) {
            // Records each member already tested so that the given player is not tested a second
            // time after the loop.
            Set<UUID> seen = new HashSet<>();

            for (class_3222 member : teamData.getOnlineMembers()) {
                if (member == null) {
                    continue;
                }

                seen.add(member.method_5667());

                if (predicate.test(member)) {
                    return true;
                }
            }

            // Example: members A and B are online, neither matches, and the player is A; A was
            // already seen, so the result is false without testing A again.
            return player != null && !seen.contains(player.method_5667()) && predicate.test(player);
        }

        // With team awareness off or no team data, only the given player counts, and a null player
        // gives false.
        return player != null && predicate.test(player);
    }

    protected static class_2960 parseOptionalId(String raw) {
        if (raw == null || raw.isBlank()) {
            return null;
        }

        return class_2960.method_12829(raw.trim());
    }

    protected static boolean matchesConfiguredId(String configuredId, class_2960 actualId) {
        if (actualId == null) {
            return false;
        }

        // A null actual id never matches, even when the configuration is blank, while a blank
        // configuration accepts any non-null id.
        if (configuredId == null || configuredId.isBlank()) {
            return true;
        }

        class_2960 parsed = parseOptionalId(configuredId);
        return parsed != null && actualId.equals(parsed);
    }

    // A blank configured id accepts any non-empty collection.
    protected static boolean containsConfiguredId(Iterable<class_2960> ids, String configuredId) {
        boolean allowAny = configuredId == null || configuredId.isBlank();
        class_2960 parsed = parseOptionalId(configuredId);
        boolean any = false;

        for (class_2960 id : ids) {
            any = true;
            // A non-blank id that fails to parse leaves parsed null, so nothing matches here, and
            // because allowAny is false the result is false.
            if (parsed != null && parsed.equals(id)) {
                return true;
            }
        }

        // Example: a blank configuration gives false for an empty collection and true for a
        // collection with one id.
        return allowAny && any;
    }

    protected static String cleanConfiguredId(String raw) {
        return raw == null ? "" : raw.trim();
    }

    @Override
    public void writeData(class_2487 tag, class_7225.class_7874 provider) {
        super.writeData(tag, provider);
        tag.method_10556(TEAM_AWARE_KEY, teamAware);
    }

    @Override
    public void readData(class_2487 tag, class_7225.class_7874 provider) {
        super.readData(tag, provider);
        // Overwrites only when the key exists, so tags saved without it keep the default of true.
        if (tag.method_10545(TEAM_AWARE_KEY)) {
            teamAware = tag.method_10577(TEAM_AWARE_KEY);
        }
    }

    @Override
    public void writeNetData(class_9129 buffer) {
        super.writeNetData(buffer);
        buffer.method_52964(teamAware);
    }

    @Override
    public void readNetData(class_9129 buffer) {
        super.readNetData(buffer);
        // Read after the base data, matching the order in which writeNetData writes.
        teamAware = buffer.readBoolean();
    }

    @Override
    public void fillConfigGroup(ConfigGroup config) {
        super.fillConfigGroup(config);
        config.addBool(TEAM_AWARE_KEY, teamAware, value -> teamAware = value, true)
                .setNameKey("ftbquests.task.stextras.config.team_aware");
    }
}
