// Stand-in for Tensura's storages: per-entity player data, existence and abilities, kept in memory for
// the entity object's lifetime.
package io.github.manasmods.tensura.storage;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.event.TensuraEntityEvents;
import io.github.manasmods.tensura.storage.ability.AbilitySlot;
import io.github.manasmods.tensura.storage.ability.IAbility;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.storage.player.PlayerData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

public final class TensuraStorages {
    private static final int PRESETS = 3;
    private static final int SLOTS_PER_PRESET = 9;
    private static final class_2960 MAX_MAGICULE = class_2960.method_60655("tensura", "max_magicule");
    private static final Map<class_1309, PlayerData> PLAYER_DATA = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<class_1309, IExistence> EXISTENCE = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<class_1309, IAbility> ABILITIES = Collections.synchronizedMap(new WeakHashMap<>());

    private TensuraStorages() {
    }

    public static PlayerData getPlayerDataFrom(class_1657 player) {
        return PLAYER_DATA.computeIfAbsent(player, p -> new PlayerData());
    }

    public static IExistence getExistenceFrom(class_1309 entity) {
        return EXISTENCE.computeIfAbsent(entity, Existence::new);
    }

    public static IAbility getAbilityFrom(class_1657 player) {
        return ABILITIES.computeIfAbsent(player, p -> new Ability());
    }

    private static final class Existence implements IExistence {
        private final class_1309 owner;
        @Nullable
        private UUID permanentOwner;
        private boolean blessed;
        private double magicule;
        private double maxMagicule;

        private Existence(class_1309 owner) {
            this.owner = owner;
        }

        @Override
        public UUID getPermanentOwner() {
            return permanentOwner;
        }

        @Override
        public void setPermanentOwner(UUID owner) {
            permanentOwner = owner;
        }

        @Override
        public boolean isBlessed() {
            return blessed;
        }

        @Override
        public void setBlessed(boolean blessed) {
            this.blessed = blessed;
        }

        @Override
        public double getMagicule() {
            return magicule;
        }

        @Override
        public void setMagicule(double magicule) {
            this.magicule = magicule;
        }

        @Override
        public double getMaxMagicule() {
            return maxMagicule;
        }

        @Override
        public void setMaxMagicule(double maxMagicule) {
            double before = this.maxMagicule;
            this.maxMagicule = maxMagicule;
            TensuraEntityEvents.ATTRIBUTE_BASE_CHANGE_EVENT.invoker().change(owner, MAX_MAGICULE, before, maxMagicule);
        }
    }

    private static final class Ability implements IAbility {
        private final List<List<AbilitySlot>> presets = new ArrayList<>();

        private Ability() {
            for (int i = 0; i < PRESETS; i++) {
                presets.add(new ArrayList<>(Collections.nCopies(SLOTS_PER_PRESET, AbilitySlot.EMPTY)));
            }
        }

        @Override
        public List<List<AbilitySlot>> getPresets() {
            return presets;
        }

        @Override
        public List<AbilitySlot> getAbilitySlots(int presetIndex) {
            return presets.get(presetIndex);
        }

        @Override
        public void setAbilitySlot(int presetIndex, int slotIndex, ManasSkill skill, int mode) {
            presets.get(presetIndex).set(slotIndex, skill == null ? AbilitySlot.EMPTY : new AbilitySlot(skill, mode));
        }

        /** Marks the presets for a client sync; this host keeps no client copy of them, so nothing is sent. */
        @Override
        public void markDirty() {
        }
    }
}
