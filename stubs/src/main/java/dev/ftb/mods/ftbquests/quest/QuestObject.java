// Stand-in for FTB Quests' QuestObject: a quest object a team can complete (quest or task).
package dev.ftb.mods.ftbquests.quest;

public abstract class QuestObject extends QuestObjectBase {
    protected QuestObject(long id) {
        super(id);
    }
}
