// Stand-in for Tensura's SpellbindingMenu: the player's 36 inventory slots, then the binding table's
// item slot (36, container slot 0) where skills are bound.
package io.github.manasmods.tensura.menu;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.ability.SkillUtils;
import io.github.manasmods.tensura.registry.item.TensuraMaterialItems;
import io.github.manasmods.tensura.registry.item.misc.TensuraDataComponents;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2960;

public class SpellbindingMenu extends class_1703 {
    private final class_1263 blockEntity = new class_1277(1);

    public SpellbindingMenu(int containerId, class_1661 inventory) {
        super(null, containerId);
        for (int i = 0; i < 36; i++) {
            method_7621(new class_1735(inventory, i, 0, 0));
        }
        method_7621(new class_1735(blockEntity, 0, 0, 0));
    }

    public class_1263 getBlockEntity() {
        return blockEntity;
    }

    /**
     * Binds (or with adding false unbinds) a skill the player has to the item on the table: an unbound
     * tome becomes a spell tome holding that skill, a spell tome keeps its one skill, any other item
     * keeps a list of bound skills.
     */
    public void bindSkill(class_1657 player, class_2960 skillId, boolean adding) {
        class_1799 stack = blockEntity.method_5438(0);
        ManasSkill skill = SkillAPI.getSkillRegistry().get(skillId);
        if (stack.method_7960() || skill == null || !SkillUtils.hasSkill(player, skill)
                || stack.method_31574(TensuraMaterialItems.SPELL_TOME.get())) {
            return;
        }
        if (stack.method_31574(TensuraMaterialItems.UNBOUND_TOME.get())) {
            if (adding) {
                class_1799 tome = new class_1799(TensuraMaterialItems.SPELL_TOME.get(), stack.method_7947());
                tome.method_57379(TensuraDataComponents.SKILL.get(), skillId);
                blockEntity.method_5447(0, tome);
            }
            return;
        }
        List<class_2960> skills = new ArrayList<>(stack.method_57825(TensuraDataComponents.SKILL_LIST.get(), List.of()));
        if (adding ? !skills.contains(skillId) && skills.add(skillId) : skills.remove(skillId)) {
            stack.method_57379(TensuraDataComponents.SKILL_LIST.get(), List.copyOf(skills));
        }
    }
}
