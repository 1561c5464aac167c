/*
 * Keeps one player's quest state in memory and converts it to a compound tag and back. Each quest
 * id is filed under the Section for the category QuestRegistry gives it at call time. Lookups such
 * as getProgress and removeActive scan every section. Any mutator that changes something sets
 * dirty, and the flag stays set until clearDirty or fromNet. toNet writes the full state, fromNet
 * replaces it, and syncAllTo sends toNet through STExtrasQuestSync.
 */
package org.dorlanor.stextras.storage.quest;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.dorlanor.stextras.net.STExtrasQuestSync;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.registry.QuestRegistry;

/**
 * One player's quest state: per category the active and completed ids and the progress, plus
 * repeatable cooldowns, completed races, race start flags and the uniqueKeys already counted.
 * Every change sets the dirty flag. toNet() is both the sync payload and the saved form.
 */
public class STExtrasQuestStorage {
    /**
     * The constructor fills one Section for every category, so sections.get never returns null.
     */
    private final Map<QuestCategory, Section> sections = new EnumMap<>(QuestCategory.class);
    // Quest id -> epoch millis when its cooldown ends.
    private final Map<class_2960, Long> cooldowns = new LinkedHashMap<>();
    private final Set<class_2960> completedRaces = new LinkedHashSet<>();
    private final Set<class_2960> startedRaceMessages = new LinkedHashSet<>();
    /**
     * Quest id to the uniqueKeys already counted toward its progress. addActive and removeActive
     * drop a quest's keys, but completion keeps them.
     */
    private final Map<class_2960, Set<String>> counted = new HashMap<>();
    /**
     * Set only when state really changes; owners read it with isDirty and reset it with
     * clearDirty.
     */
    private boolean dirty;

    /**
     * Insertion-ordered collections, so toNet writes ids and progress in the order they were
     * added.
     */
    private static final class Section {
        final Set<class_2960> active = new LinkedHashSet<>();
        final Set<class_2960> completed = new LinkedHashSet<>();
        final Map<class_2960, Integer> progress = new LinkedHashMap<>();
    }

    public STExtrasQuestStorage() {
        for (QuestCategory category : QuestCategory.values()) {
            sections.put(category, new Section());
        }
    }

    public boolean isDirty() {
        return dirty;
    }

    public void clearDirty() {
        dirty = false;
    }

    public void syncAllTo(class_3222 player) {
        STExtrasQuestSync.sendTo(player, toNet());
    }

    /**
     * Union across sections in category order; an id filed under two categories appears once. A
     * new set is built on each call.
     */
    public Collection<class_2960> activeAll() {
        Set<class_2960> ids = new LinkedHashSet<>();
        sections.values().forEach(section -> ids.addAll(section.active));
        return ids;
    }

    public Collection<class_2960> completedAll() {
        Set<class_2960> ids = new LinkedHashSet<>();
        sections.values().forEach(section -> ids.addAll(section.completed));
        return ids;
    }

    /**
     * Copies, so callers can't change the stored sets.
     */
    public Collection<class_2960> active(QuestCategory category) {
        return List.copyOf(sections.get(category).active);
    }

    public Collection<class_2960> completed(QuestCategory category) {
        return List.copyOf(sections.get(category).completed);
    }

    public Collection<class_2960> getCompletedRaces() {
        return List.copyOf(completedRaces);
    }

    public boolean hasCompletedRace(class_2960 raceId) {
        return completedRaces.contains(raceId);
    }

    public void addCompletedRace(class_2960 raceId) {
        if (completedRaces.add(raceId)) dirty = true;
    }

    public boolean hasStartedRaceMessage(class_2960 raceId) {
        return startedRaceMessages.contains(raceId);
    }

    public void markStartedRaceMessage(class_2960 raceId) {
        if (startedRaceMessages.add(raceId)) dirty = true;
    }

    /** Starts the quest fresh (no progress, no counted keys) unless it is already active. */
    public void addActive(class_2960 questId) {
        // The section comes from the quest's current registered category. If that category
        // changed, the id goes to a different section than earlier state used.
        Section section = sectionOf(questId);
        // Re-adding an already active quest returns false here, so its progress and counted keys
        // are kept.
        if (section.active.add(questId)) {
            section.progress.remove(questId);
            counted.remove(questId);
            dirty = true;
        }
    }

    public void removeActive(class_2960 questId) {
        // Searches every section, not just sectionOf, so an id filed under an earlier category is
        // still removed.
        for (Section section : sections.values()) {
            if (section.active.remove(questId)) {
                section.progress.remove(questId);
                counted.remove(questId);
                dirty = true;
            }
        }
    }

    /**
     * Moves the quest from active to completed, keeping its progress; a repeatable with a cooldown
     * starts it here.
     */
    public void markCompleted(class_2960 questId) {
        Section section = sectionOf(questId);
        // No check that the quest was active. A repeated completion leaves one entry, since
        // completed is a set.
        section.active.remove(questId);
        section.completed.add(questId);
        QuestDefinition quest = QuestRegistry.INSTANCE.byId(questId);
        if (quest != null && quest.category == QuestCategory.REPEATABLE && quest.cooldownSeconds > 0) {
            // The 1000L keeps the product a long. For example, 90 cooldown seconds put the end at
            // now + 90000 ms. Non-repeatables and unknown ids get no cooldown.
            cooldowns.put(questId, System.currentTimeMillis() + quest.cooldownSeconds * 1000L);
        }
        // Set even when nothing changed.
        dirty = true;
    }

    public int getProgress(class_2960 questId) {
        // Returns the first match in category order, so progress left under an old category is
        // still found; 0 when none exists.
        for (Section section : sections.values()) {
            Integer value = section.progress.get(questId);
            if (value != null) return value;
        }
        return 0;
    }

    public void setProgress(class_2960 questId, int value) {
        Integer old = sectionOf(questId).progress.put(questId, value);
        // The Integer is unboxed for the comparison, so writing the same value again leaves dirty
        // untouched.
        if (old == null || old != value) dirty = true;
    }

    /** Adds delta; when the total reaches required the quest is completed and true returned. */
    public boolean addProgressAndMaybeComplete(class_2960 questId, int delta, int required) {
        // Reads from any section but writes to sectionOf's section. Example: progress 1, delta 1,
        // required 2 gives a total of 2, which is stored and then completes the quest. A negative
        // delta can lower progress.
        int total = getProgress(questId) + delta;
        setProgress(questId, total);
        if (total >= required) {
            markCompleted(questId);
            return true;
        }
        return false;
    }

    public boolean hasCounted(class_2960 questId, String uniqueKey) {
        Set<String> keys = counted.get(questId);
        return keys != null && keys.contains(uniqueKey);
    }

    public void addCounted(class_2960 questId, String uniqueKey) {
        // A duplicate key leaves dirty unchanged; the first key for a quest creates its set.
        if (counted.computeIfAbsent(questId, id -> new LinkedHashSet<>()).add(uniqueKey)) dirty = true;
    }

    /** Seconds left, rounded up; 0 when there is no running cooldown. */
    public long cooldownRemaining(class_2960 questId) {
        Long end = cooldowns.get(questId);
        if (end == null) return 0L;
        long left = end - System.currentTimeMillis();
        // Rounds up: 1500 ms left gives (1500 + 999) / 1000 = 2, and 1000 ms gives 1.
        return left <= 0 ? 0L : (left + 999L) / 1000L;
    }

    public void clearCooldown(class_2960 questId) {
        if (cooldowns.remove(questId) != null) dirty = true;
    }

    /**
     * Top-level keys are cooldowns, completed_races, started_race_messages and counted, plus one
     * compound per category under its lower-case name, such as daily. Ids are written as strings,
     * cooldown ends as longs and progress as ints.
     */
    public class_2487 toNet() {
        class_2487 tag = new class_2487();
        class_2487 cooldownTag = new class_2487();
        cooldowns.forEach((id, end) -> cooldownTag.method_10544(id.toString(), end));
        tag.method_10566("cooldowns", cooldownTag);
        tag.method_10566("completed_races", idList(completedRaces));
        tag.method_10566("started_race_messages", idList(startedRaceMessages));
        class_2487 countedTag = new class_2487();
        counted.forEach((id, keys) -> {
            class_2499 list = new class_2499();
            keys.forEach(key -> list.add(class_2519.method_23256(key)));
            countedTag.method_10566(id.toString(), list);
        });
        tag.method_10566("counted", countedTag);
        sections.forEach((category, section) -> {
            class_2487 categoryTag = new class_2487();
            categoryTag.method_10566("active", idList(section.active));
            categoryTag.method_10566("completed", idList(section.completed));
            class_2487 progressTag = new class_2487();
            section.progress.forEach((id, value) -> progressTag.method_10569(id.toString(), value));
            categoryTag.method_10566("progress", progressTag);
            tag.method_10566(category.name().toLowerCase(Locale.ROOT), categoryTag);
        });
        return tag;
    }

    /** Replaces the whole state with the one in tag (absent keys read as empty); not dirty. */
    public void fromNet(class_2487 tag) {
        // Cleared first so the result holds only what the tag contains, not a merge with the old
        // state.
        cooldowns.clear();
        completedRaces.clear();
        startedRaceMessages.clear();
        counted.clear();
        class_2487 cooldownTag = tag.method_10562("cooldowns");
        for (String key : cooldownTag.method_10541()) {
            // Keys that don't parse as ids are skipped silently, here and in the loops below.
            class_2960 id = class_2960.method_12829(key);
            if (id != null) cooldowns.put(id, cooldownTag.method_10537(key));
        }
        readIds(tag.method_10554("completed_races", 8), completedRaces);
        readIds(tag.method_10554("started_race_messages", 8), startedRaceMessages);
        class_2487 countedTag = tag.method_10562("counted");
        for (String key : countedTag.method_10541()) {
            class_2960 id = class_2960.method_12829(key);
            if (id == null) continue;
            class_2499 list = countedTag.method_10554(key, 8);
            Set<String> keys = new LinkedHashSet<>();
            for (int i = 0; i < list.size(); i++) keys.add(list.method_10608(i));
            counted.put(id, keys);
        }
        sections.forEach((category, section) -> {
            // Each section is emptied before it is refilled, so a category missing from the tag
            // ends up empty.
            class_2487 categoryTag = tag.method_10562(category.name().toLowerCase(Locale.ROOT));
            section.active.clear();
            section.completed.clear();
            section.progress.clear();
            readIds(categoryTag.method_10554("active", 8), section.active);
            readIds(categoryTag.method_10554("completed", 8), section.completed);
            class_2487 progressTag = categoryTag.method_10562("progress");
            for (String key : progressTag.method_10541()) {
                class_2960 id = class_2960.method_12829(key);
                if (id != null) section.progress.put(id, progressTag.method_10550(key));
            }
        });
        // The loaded state matches its source, so nothing is marked for saving.
        dirty = false;
    }

    // Ids with no registered definition go to DAILY, the codec's fallback category.
    private Section sectionOf(class_2960 questId) {
        QuestDefinition quest = QuestRegistry.INSTANCE.byId(questId);
        return sections.get(quest == null || quest.category == null ? QuestCategory.DAILY : quest.category);
    }

    /** Ids as a list of string tags; readIds adds them back, skipping unparsable ones. */
    public static class_2499 idList(Collection<class_2960> ids) {
        class_2499 list = new class_2499();
        ids.forEach(id -> list.add(class_2519.method_23256(id.toString())));
        return list;
    }

    /**
     * Appends to out without clearing it; whether duplicates survive depends on the collection
     * passed in.
     */
    public static void readIds(class_2499 list, Collection<class_2960> out) {
        for (int i = 0; i < list.size(); i++) {
            class_2960 id = class_2960.method_12829(list.method_10608(i));
            if (id != null) out.add(id);
        }
    }
}
