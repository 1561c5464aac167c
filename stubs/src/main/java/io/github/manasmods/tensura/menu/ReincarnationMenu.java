// Stand-in for the logic behind Tensura's ReincarnationMenu: a character reset, the race choice and
// the roll of unique skills. Mixins capture locals of randomUniqueSkill: keep them as they are.
package io.github.manasmods.tensura.menu;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.impl.SkillStorage;
import io.github.manasmods.tensura.ability.SkillHelper;
import io.github.manasmods.tensura.ability.SkillUtils;
import io.github.manasmods.tensura.ability.TensuraSkillInstance;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.storage.player.PlayerData;
import io.github.manasmods.tensura.world.TensuraGameRules;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_1657;

public final class ReincarnationMenu {
    private ReincarnationMenu() {
    }

    /**
     * A character reset: counts it, forgets every skill (REMOVE_SKILL listeners may keep some), rolls
     * the unique skills, then sets the chosen race with the EP reset.
     */
    public static void resetCharacter(class_1657 player, ManasRace race, boolean freeRace) {
        PlayerData data = TensuraStorages.getPlayerDataFrom(player);
        data.setResetCounter(data.getResetCounter() + 1);
        SkillStorage storage = SkillAPI.getSkillsFrom(player);
        for (ManasSkillInstance instance : List.copyOf(storage.getLearnedSkills())) {
            storage.forgetSkill(instance.getSkillId(), null);
        }
        randomUniqueSkill(player, freeRace);
        setRace(player, race, true, false);
    }

    /** resetEP empties the player's magicule; grantUnique also rolls the unique skills. */
    public static void setRace(class_1657 player, ManasRace race, boolean resetEP, boolean grantUnique) {
        RaceAPI.getRaceFrom(player).setRace(race);
        if (resetEP) {
            IExistence existence = TensuraStorages.getExistenceFrom(player);
            existence.setMaxMagicule(0.0);
            existence.setMagicule(0.0);
        }
        if (grantUnique) {
            randomUniqueSkill(player, false);
        }
    }

    /**
     * Teaches random unique skills the player lacks: one (none when he chose his race freely), plus one
     * for every RESET_COUNTER_BONUS_UNIQUE resets.
     */
    public static void randomUniqueSkill(class_1657 player, boolean freeRace) {
        List<ManasSkill> filteredSkills = SkillAPI.getSkillRegistry().getIds().stream()
                .map(SkillAPI.getSkillRegistry()::get)
                .filter(skill -> skill instanceof Skill tensuraSkill && tensuraSkill.getType() == Skill.SkillType.UNIQUE)
                .collect(Collectors.toCollection(ArrayList::new));
        // The unique skills he still has, which the roll leaves out.
        List<ManasSkill> negativeFilteredSkills = filteredSkills.stream()
                .filter(skill -> SkillUtils.hasSkill(player, skill))
                .collect(Collectors.toCollection(ArrayList::new));
        int resetCounter = TensuraStorages.getPlayerDataFrom(player).getResetCounter();
        int baseSkills = freeRace ? 0 : 1;
        int skillsAllowed = baseSkills;
        int bonusEvery = player.method_37908().method_8450().method_8356(TensuraGameRules.RESET_COUNTER_BONUS_UNIQUE);
        if (bonusEvery > 0) {
            skillsAllowed += resetCounter / bonusEvery;
        }
        filteredSkills.removeAll(negativeFilteredSkills);
        Collections.shuffle(filteredSkills);
        for (int i = 0; i < skillsAllowed && i < filteredSkills.size(); i++) {
            SkillHelper.learnSkill(player, new TensuraSkillInstance(filteredSkills.get(i)), -1, null);
        }
    }
}
