/*
 * A held extra skill that keeps the Earthen Sense effect on the user while the key is down, grants
 * mastery and drains magicules on a timer, and ends with a cooldown when it is released, runs out
 * of energy or passes its time limit. It also registers client x-ray providers that, while a
 * player has that effect, outline the blocks listed in the block_outlines config. Each entry is
 * parsed once into a cached block set, colour and alpha, and the outline radius is sized from the
 * effect amplifier.
 */
package org.dorlanor.stextras.ability.skill.extra;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.SkillClientUtils;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.registry.effect.TensuraMobEffects;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.dorlanor.stextras.Stextras;
import org.dorlanor.stextras.config.ability.skill.STExtrasExtraSkillConfig;
import org.dorlanor.stextras.registary.effects.STExtrasMobEffects;
import org.jetbrains.annotations.Nullable;

public class KeenNoseSkill extends Skill {
    public static final STExtrasExtraSkillConfig.KeenNose CONFIG = ConfigRegistry.getConfig(STExtrasExtraSkillConfig.class).KeenNose;
    /**
     * One provider is registered per index, so block_outlines entries past index 255 never render.
     */
    private static final int MAX_CONFIGURED_XRAY_TYPES = 256;
    /**
     * Keyed by the raw config string; failed parses are stored as empty, so each bad entry is
     * parsed and warned about only once.
     */
    private static final Map<String, Optional<KeenNoseXrayOutline>> XRAY_OUTLINE_CACHE = new ConcurrentHashMap<>();
    /**
     * Set on first construction so the providers are added once, however many skill instances
     * exist.
     */
    private static boolean xrayTypesRegistered;

    public KeenNoseSkill() {
        super(SkillType.EXTRA);
        registerKeenNoseXrayTypes();
    }

    @Nullable
    public class_2960 getSkillIcon() {
        return class_2960.method_60655("stextras", "textures/skill/extra/keen_nose_skill.png");
    }

    public boolean onHeld(ManasSkillInstance instance, class_1309 entity, int heldTicks, int mode) {
        // Energy is checked every 20 held ticks, including tick 0, so a user who is out of energy
        // is stopped before the effect is applied.
        if (heldTicks % 20 == 0 && EnergyHelper.isOutOfEnergy(entity, instance, 0)) {
            HandleDeactivate(instance, entity);
            return false;
        }

        boolean mastered = instance.isMastered(entity);
        // The hold limit below is duration*20 ticks (10 gives 200), while the effect itself is
        // given duration ticks; mastery also raises the amplifier to 1, which widens the x-ray
        // radius.
        int duration = mastered ? CONFIG.hold_duration_mastered : CONFIG.hold_duration;
        int amplifier = mastered ? 1 : 0;

        if(heldTicks >= (duration * 20)) {
            entity.method_43496(class_2561.method_43471("stextras.skill.keen_nose.duration_exceeded"));
            HandleDeactivate(instance, entity);
            return false;
        }

        // Reapplied on every held tick so the effect does not lapse while the key is down.
        entity.method_6092(new class_1293(TensuraMobEffects.getReference(STExtrasMobEffects.EARTHEN_SENSE), duration, amplifier, false, false, false));

        // At 60, 120 and so on, but not tick 0, the skill gains mastery and drains magicule_cost.
        if (heldTicks > 0 && heldTicks % 60 == 0) {
            addMasteryPoint(instance, entity);
            EnergyHelper.drainEnergy(entity, null, CONFIG.magicule_cost, false, io.github.manasmods.tensura.util.EnergyHelper.DrainType.MAGICULE, io.github.manasmods.tensura.util.EnergyHelper.GainType.NONE);
        }
        return true;
    }

    public void onRelease(ManasSkillInstance instance, class_1309 entity, int heldTicks, int keyNumber, int mode) {
        boolean mastered = instance.isMastered(entity);
        int duration = mastered ? CONFIG.hold_duration_mastered : CONFIG.hold_duration;
        // Once the limit is reached, onHeld has already deactivated and set the cooldown, so this
        // branch only covers an early release.
        if (heldTicks < (duration * 20)) {
            HandleDeactivate(instance, entity);
        }
    }

    /**
     * Removing the effect also hides the x-ray outlines, since every provider returns null without
     * it.
     */
    private void HandleDeactivate(ManasSkillInstance instance, class_1309 entity) {
        entity.method_6016(STExtrasMobEffects.EARTHEN_SENSE);
        if(instance.isMastered(entity)) {
            instance.setCoolDown(CONFIG.cooldownMastered, 0);
        } else {
            instance.setCoolDown(CONFIG.cooldown, 0);
        }
    }

    public boolean canBeToggled(ManasSkillInstance instance, class_1309 livingEntity) {
        return false;
    }

    private static void registerKeenNoseXrayTypes() {
        if (xrayTypesRegistered) {
            return;
        }
        xrayTypesRegistered = true;

        // One provider per possible config entry; each looks up its own index at render time
        for (int i = 0; i < MAX_CONFIGURED_XRAY_TYPES; i++) {
            int configIndex = i;
            SkillClientUtils.XRAY_TYPES.add(player -> createXrayType(player, configIndex));
        }
    }

    @Nullable
    private static SkillClientUtils.XrayType createXrayType(class_1657 player, int configIndex) {
        // With no effect present, every provider returns null, so no outlines are drawn.
        class_1293 effect = player.method_6112(TensuraMobEffects.getReference(STExtrasMobEffects.EARTHEN_SENSE));
        if (effect == null) {
            return null;
        }

        // Read on each call, so a reloaded list is picked up; an index beyond its size yields no
        // outline.
        List<String> entries = CONFIG.block_outlines;
        if (entries == null || configIndex >= entries.size()) {
            return null;
        }

        String raw = entries.get(configIndex);
        if (raw == null || raw.isBlank()) {
            return null;
        }

        Optional<KeenNoseXrayOutline> outline = XRAY_OUTLINE_CACHE.computeIfAbsent(raw, KeenNoseSkill::parseBlockOutline);
        if (outline.isEmpty()) {
            return null;
        }

        KeenNoseXrayOutline value = outline.get();
        return new SkillClientUtils.XrayType(value::matches, xrayRadius(effect), value.red, value.green, value.blue, value.alpha);
    }

    private static Optional<KeenNoseXrayOutline> parseBlockOutline(String raw) {
        // Expected form is block ids, a colour and an optional alpha separated by bars, e.g.
        // "minecraft:stone,minecraft:dirt|#FF8800|0.5"; split drops trailing empty parts, so
        // "minecraft:stone|" has one part and is rejected, and parts after the third are ignored.
        String[] parts = raw.split("\\|");
        if (parts.length < 2) {
            Stextras.LOGGER.warn("Skipping Keen Nose block outline '{}': expected 'block_id[,block_id...]|#RRGGBB'.", raw);
            return Optional.empty();
        }

        int color;
        try {
            color = parseRgbColor(parts[1]);
        } catch (IllegalArgumentException e) {
            Stextras.LOGGER.warn("Skipping Keen Nose block outline '{}': {}.", raw, e.getMessage());
            return Optional.empty();
        }

        float alpha = 1.0F;
        if (parts.length >= 3) {
            try {
                // Out-of-range values are clamped rather than rejected: 1.5 becomes 1.0 and -0.2
                // becomes 0.0.
                alpha = clamp(Float.parseFloat(parts[2].trim()), 0.0F, 1.0F);
            } catch (NumberFormatException e) {
                Stextras.LOGGER.warn("Skipping Keen Nose block outline '{}': alpha must be a decimal between 0 and 1.", raw);
                return Optional.empty();
            }
        }

        Set<class_2248> blocks = new HashSet<>();
        for (String rawId : parts[0].split(",")) {
            class_2960 id = class_2960.method_12829(rawId.trim());
            // A malformed id is skipped with a warning, while the other ids in the list still
            // count.
            if (id == null) {
                Stextras.LOGGER.warn("Skipping invalid Keen Nose block id '{}' in '{}'.", rawId.trim(), raw);
                continue;
            }

            class_2248 block = class_7923.field_41175.method_10223(id);
            // Ids the registry does not know resolve to this default block and are dropped without
            // a warning.
            if (block != class_2246.field_10124) {
                blocks.add(block);
            }
        }

        // An entry whose ids all fail is cached as empty.
        if (blocks.isEmpty()) {
            return Optional.empty();
        }

        // A colour of 0xFF8800 gives red 1.0, green 0x88/255 ≈ 0.533 and blue 0.0.
        return Optional.of(new KeenNoseXrayOutline(Set.copyOf(blocks), colorComponent(color, 16), colorComponent(color, 8), colorComponent(color, 0), alpha));
    }

    private static int parseRgbColor(String raw) {
        String color = raw.trim();
        // Accepts "#", "0x" or "0X" before exactly six hex digits; anything else throws
        // IllegalArgumentException, which parseBlockOutline turns into a warning.
        if (color.startsWith("#")) {
            color = color.substring(1);
        } else if (color.startsWith("0x") || color.startsWith("0X")) {
            color = color.substring(2);
        }

        if (color.length() != 6) {
            throw new IllegalArgumentException("color must be #RRGGBB");
        }

        try {
            return Integer.parseInt(color, 16);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("color must be #RRGGBB", e);
        }
    }

    private static int xrayRadius(class_1293 effect) {
        double multiplier = Math.max(0.0D, CONFIG.xray_radius_amplifier_multiplier);
        // The radius grows linearly with the amplifier: xray_radius 8, multiplier 0.5 and
        // amplifier 1 give 8 × 1.5 = 12; negative settings are floored to a base of 1 and a
        // multiplier of 0.
        double amplifiedRadius = Math.max(1, CONFIG.xray_radius) * (1.0D + Math.max(0, effect.method_5578()) * multiplier);
        // Rounds up and keeps the result between 1 and 64, so 12.2 becomes 13.
        return Math.max(1, Math.min(64, (int) Math.ceil(amplifiedRadius)));
    }

    private static float colorComponent(int color, int shift) {
        // Shifts of 16, 8 and 0 pick the red, green and blue bytes, scaled to 0..1.
        return ((color >> shift) & 0xFF) / 255.0F;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    private record KeenNoseXrayOutline(Set<class_2248> blocks, float red, float green, float blue, float alpha) {
        /**
         * Compares only the block, so every state of a listed block matches.
         */
        private boolean matches(class_2680 state) {
            return blocks.contains(state.method_26204());
        }
    }
}
