/*
 * An FTB Quests task that counts as done once a team member has completed a configured STExtras
 * quest. The quest id is kept as a string and cleaned whenever it comes in from saved data, the
 * network or the config editor. canSubmit passes hasCompletedQuest to matchesAnyMember. That check
 * first looks at a quest completing at that moment and then at the player's stored list of
 * completed quests. checkOnLogin returns true, so the task is also checked at login.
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
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.storage.STExtarsStorage;

public class STExtrasQuestCompleteTask extends AbstractSTExtrasTask {
  private static final String QUEST_ID_KEY = "quest_id";

  /**
   * An empty string means no quest is configured; getAltTitle then shows only the translated task
   * name.
   */
  private String questId = "";

  public STExtrasQuestCompleteTask(long id, Quest quest) {
    super(id, quest);
  }

  public TaskType getType() {
    return STExtrasTaskTypes.STEXTRAS_QUEST_COMPLETE;
  }

  public boolean canSubmit(TeamData teamData, class_3222 player) {
    return matchesAnyMember(teamData, player, this::hasCompletedQuest);
  }

  public boolean checkOnLogin() {
    return true;
  }

  public boolean matchesQuest(class_2960 actualQuestId) {
    return matchesConfiguredId(questId, actualQuestId);
  }

  public class_2561 getAltTitle() {
    if (questId.isBlank()) {
      return class_2561.method_43471("ftbquests.task.stextras.stextras_quest_complete");
    }
    // With an id set, the title reads as the translated task name, then ": ", then the resolved
    // quest name with a formatting applied.
    return class_2561.method_43471("ftbquests.task.stextras.stextras_quest_complete")
        .method_27693(": ")
        .method_10852(resolveQuestDisplayName().method_27661().method_27692(class_124.field_1054));
  }

  /**
   * Falls back to the raw configured string when it does not parse as an id, or when the client
   * registry has no quest with a non-blank name. For example, an id with no registry entry is
   * shown exactly as typed.
   */
  private class_2561 resolveQuestDisplayName() {
    class_2960 id = class_2960.method_12829(questId);
    if (id == null) {
      return class_2561.method_43470(questId);
    }
    QuestDefinition quest = QuestRegistry.INSTANCE.byIdClient(id);
    if (quest == null || quest.name == null || quest.name.isBlank()) {
      return class_2561.method_43470(questId);
    }
    return class_2561.method_43470(quest.name);
  }

  public void writeData(class_2487 tag, class_7225.class_7874 provider) {
    super.writeData(tag, provider);
    tag.method_10582(QUEST_ID_KEY, questId);
  }

  public void readData(class_2487 tag, class_7225.class_7874 provider) {
    super.readData(tag, provider);
    // The value read here is cleaned the same way as config input, so saved data cannot bypass the
    // cleaning.
    questId = cleanConfiguredId(tag.method_10558(QUEST_ID_KEY));
  }

  public void writeNetData(class_9129 buffer) {
    super.writeNetData(buffer);
    // Written after the base class data; readNetData must read in the same order, base first and
    // then this string.
    buffer.method_10814(questId);
  }

  public void readNetData(class_9129 buffer) {
    super.readNetData(buffer);
    // Cleaned on receipt so the client holds the same form of the id as the server.
    questId = cleanConfiguredId(buffer.method_19772());
  }

  public void fillConfigGroup(ConfigGroup config) {
    super.fillConfigGroup(config);
    config.addString(
            QUEST_ID_KEY,
            questId,
            value -> questId = cleanConfiguredId(value),
            "")
        .setNameKey("ftbquests.task.stextras.config.quest_id");
  }

  private boolean hasCompletedQuest(class_3222 player) {
    // A quest that is completing right now already counts as completed
    if (FTBQuestsEventBridge.isQuestCompleting(player, questId)) {
      return true;
    }
    // Otherwise the quest must already be in the player's stored completed list.
    return containsConfiguredId(STExtarsStorage.Quests.completed(player), questId);
  }
}
