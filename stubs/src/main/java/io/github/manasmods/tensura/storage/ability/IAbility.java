// Stand-in for Tensura's ability storage of a player: presets of skill slots.
package io.github.manasmods.tensura.storage.ability;

import io.github.manasmods.manascore.skill.api.ManasSkill;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public interface IAbility {
    List<List<AbilitySlot>> getPresets();

    List<AbilitySlot> getAbilitySlots(int presetIndex);

    /** A null skill empties the slot. */
    void setAbilitySlot(int presetIndex, int slotIndex, @Nullable ManasSkill skill, int mode);

    void markDirty();
}
