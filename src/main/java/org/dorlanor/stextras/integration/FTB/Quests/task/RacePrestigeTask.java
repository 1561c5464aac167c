/*
 * Quest task satisfied when the player, or an online teammate when team aware, is completing a
 * race prestige for the configured race or already has that race recorded as completed. A blank
 * race id accepts any race, though the stored check then needs at least one completed race. The id
 * is trimmed on every load, sync and edit, saved and synced after the base task data, shown in the
 * title when set, and the task is checked at login.
 */
package org.dorlanor.stextras.integration.FTB.Quests.task;

import dev.ftb.mods.ftblibrary.config.ConfigGroup;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbquests.quest.task.TaskType;

import net.minecraft.class_124;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7225;
import net.minecraft.class_9129;

import org.dorlanor.stextras.integration.FTB.Quests.FTBQuestsEventBridge;
import org.dorlanor.stextras.integration.FTB.Quests.STExtrasTaskTypes;
import org.dorlanor.stextras.storage.STExtarsStorage;

public class RacePrestigeTask extends AbstractSTExtrasTask {
    private static final String RACE_ID_KEY = "race_id";

    /**
     * Trimmed configured race id, where empty means any race.
     */
    private String raceId = "";

    public RacePrestigeTask(long id, Quest quest) {
        super(id, quest);
    }

    @Override
    public TaskType getType() {
        return STExtrasTaskTypes.RACE_PRESTIGE;
    }

    @Override
    public boolean canSubmit(TeamData teamData, class_3222 player) {
        return matchesAnyMember(teamData, player, this::hasRacePrestige);
    }

    @Override
    public boolean checkOnLogin() {
        return true;
    }

    public boolean matchesRace(class_2960 actualRaceId) {
        // A null race id never matches, while a blank configuration accepts any other race id.
        return matchesConfiguredId(this.raceId, actualRaceId);
    }

    @Override
    public class_2561 getAltTitle() {
        // The title gains ': raceId' only when a race is configured.
        if (raceId.isBlank()) {
            return class_2561.method_43471("ftbquests.task.stextras.race_prestige");
        }

        return class_2561.method_43471("ftbquests.task.stextras.race_prestige")
                .method_27693(": ")
                .method_10852(class_2561.method_43470(raceId).method_27692(class_124.field_1054));
    }

    @Override
    public void writeData(class_2487 tag, class_7225.class_7874 provider) {
        super.writeData(tag, provider);
        tag.method_10582(RACE_ID_KEY, raceId);
    }

    @Override
    public void readData(class_2487 tag, class_7225.class_7874 provider) {
        super.readData(tag, provider);
        this.raceId = cleanConfiguredId(tag.method_10558(RACE_ID_KEY));
    }

    @Override
    public void writeNetData(class_9129 buffer) {
        super.writeNetData(buffer);
        buffer.method_10814(raceId);
    }

    @Override
    public void readNetData(class_9129 buffer) {
        super.readNetData(buffer);
        // Read after the base data and the team flag, mirroring the order in writeNetData.
        this.raceId = cleanConfiguredId(buffer.method_19772());
    }

    @Override
    public void fillConfigGroup(ConfigGroup config) {
        super.fillConfigGroup(config);
        config.addString(RACE_ID_KEY, raceId, value -> raceId = cleanConfiguredId(value), "")
                .setNameKey("ftbquests.task.stextras.config.race_id");
    }

    private boolean hasRacePrestige(class_3222 player) {
        // An in-progress completion reported by the event bridge is checked first; otherwise the
        // stored completed-race collection decides, and a configured id that fails to parse never
        // matches there.
        if (FTBQuestsEventBridge.isRacePrestigeCompleting(player, raceId)) {
            return true;
        }

        return containsConfiguredId(
                STExtarsStorage.Quests.get(player).getCompletedRaces(),
                raceId
        );
    }
}
