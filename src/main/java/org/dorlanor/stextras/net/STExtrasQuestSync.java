/*
 * Carries one NBT compound of quest state from server to client. The three send methods filter the
 * player's quest NBT through toClientPayload, which keeps only the keys the client uses.
 * sendWithRaceIds and sendRaceDataOnly also add race ids, race quests grouped by race and soul
 * grade thresholds. Each send method calls SyncQuestDefinitionsPacket.sendReferencedToPlayer
 * before the payload, and the payload itself goes out only when STNetworkGuards.canSendTo allows
 * it. On the client, registerClient decodes the compound and hands each section to its storage
 * holder.
 */
package org.dorlanor.stextras.net;

import dev.architectury.networking.NetworkManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_2487;
import net.minecraft.class_2497;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

import org.dorlanor.stextras.Stextras;
import org.dorlanor.stextras.net.S2C.SyncQuestDefinitionsPacket;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.quest.registry.RacePrestigeMetadataRegistry;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.storage.quest.client.ClientSTExtrasQuests;

public record STExtrasQuestSync(class_2487 data) implements class_8710 {
    public static final class_8710.class_9154<STExtrasQuestSync> TYPE =
            new class_8710.class_9154<>(
                    class_2960.method_60655("stextras", "sync_quests")
            );
    private static final String KEY_RACE_IDS = "race_ids";
    private static final String KEY_RACE_QUESTS = "race_quests";
    private static final String KEY_SOUL_GRADE_LEVELS = "soul_grade_levels";

    /**
     * The codec writes and reads the whole compound as one value, so the key layout is fixed only
     * by toClientPayload and attachRaceData.
     */
    public static final class_9139<class_2540, STExtrasQuestSync> STREAM_CODEC =
            class_9139.method_56437(
                    (buf, p) -> buf.method_10794(p.data),
                    buf -> new STExtrasQuestSync(buf.method_10798())
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    public static void registerCommon() {
        STNetworkCompat.registerS2CType(TYPE, STREAM_CODEC);
    }

    /**
     * The payload is read on the network callback and applied inside context.queue. Each race
     * section is applied only when it is non-empty, so a payload from sendTo, which has no race
     * keys, leaves earlier race ids, race quests and soul grade levels in place.
     */
    public static void registerClient() {
        NetworkManager.registerReceiver(
                NetworkManager.s2c(),
                TYPE,
                STREAM_CODEC,
                (payload, context) -> {
                    class_2487 nbt = payload.data();
                    context.queue(() -> {
                        class_746 player = class_310.method_1551().field_1724;
                        // If no local player exists yet, this instanceof test is false and the
                        // quest state is skipped, but the race data below is still applied.
                        if (player instanceof ClientSTExtrasQuests c) {
                            c.stextras$clientQuests().fromNet(nbt);
                        }

                        Set<class_2960> ids = readRaceIds(nbt);
                        if (!ids.isEmpty()) {
                            STExtarsStorage.Quests.acceptRaceIdsSync(ids);
                        }

                        Map<class_2960, List<class_2960>> raceQuests = readRaceQuests(nbt);
                        if (!raceQuests.isEmpty()) {
                            STExtarsStorage.Quests.acceptRaceQuestsSync(raceQuests);
                        }

                        List<Integer> levels = readSoulGradeLevels(nbt);
                        if (!levels.isEmpty()) {
                            STExtarsStorage.Player.acceptSoulGradeLevelSync(levels);
                        }
                    });
                }
        );
    }

    /**
     * Quest state goes without race data, and sendReferencedToPlayer gets false, false here where
     * the race-data senders pass true, true. The definitions packet is sent before this payload.
     */
    public static void sendTo(class_3222 player, class_2487 nbt) {
        class_2487 payload = toClientPayload(nbt);
        SyncQuestDefinitionsPacket.sendReferencedToPlayer(player, false, false);
        sendPayload(player, payload);
    }

    private static void sendPayload(class_3222 player, class_2487 nbt) {
        // A player who fails the guard gets no payload and a warning is logged; the caller gets no
        // signal.
        if (!STNetworkGuards.canSendTo(player)) {
            Stextras.LOGGER.warn("[NETWORK_GUARD] Skipped STExtrasQuestSync payload because player cannot receive packets | player={}", STNetworkGuards.playerName(player));
            return;
        }
        NetworkManager.sendToPlayer(player, new STExtrasQuestSync(nbt));
    }

    /**
     * Builds a new compound from the filtered copy of base, so base itself is not written to. For
     * example, RACE_PRESTIGE quests A (race r1), B (r2), C (r1) and D (null race) give race_quests
     * {"r1": [A, C], "r2": [B]}. D is dropped, and LinkedHashMap keeps races in first-seen order.
     */
    public static class_2487 attachRaceData(class_2487 base) {
        class_2487 out = toClientPayload(base);

        class_2499 idList = new class_2499();
        for (class_2960 id : RacePrestigeMetadataRegistry.INSTANCE.getAllRaceIds()) {
            idList.add(class_2519.method_23256(id.toString()));
        }
        out.method_10566(KEY_RACE_IDS, idList);

        class_2487 raceQuests = new class_2487();
        List<QuestDefinition> allRaceQuests = QuestRegistry.INSTANCE.byCategory(QuestCategory.RACE_PRESTIGE);
        Map<class_2960, List<class_2960>> grouped = allRaceQuests.stream()
                .filter(q -> q.race != null)
                .collect(Collectors.groupingBy(q -> q.race, LinkedHashMap::new,
                        Collectors.mapping(q -> q.id, Collectors.toList())));
        for (Map.Entry<class_2960, List<class_2960>> e : grouped.entrySet()) {
            class_2499 qList = new class_2499();
            for (class_2960 qid : e.getValue()) {
                qList.add(class_2519.method_23256(qid.toString()));
            }
            raceQuests.method_10566(e.getKey().toString(), qList);
        }
        out.method_10566(KEY_RACE_QUESTS, raceQuests);

        class_2499 soulGradeLevels = new class_2499();
        // The thresholds are stored as int tags in iteration order, and readSoulGradeLevels on the
        // client returns them in that same order.
        for (int threshold : STExtarsStorage.Player.getSoulGradeLevelThresholds()) {
            soulGradeLevels.add(class_2497.method_23247(threshold));
        }
        out.method_10566(KEY_SOUL_GRADE_LEVELS, soulGradeLevels);

        return out;
    }

    public static void sendWithRaceIds(class_3222 player, class_2487 questNbt) {
        class_2487 payload = attachRaceData(questNbt);
        SyncQuestDefinitionsPacket.sendReferencedToPlayer(player, true, true);
        sendPayload(player, payload);
    }

    public static void sendRaceDataOnly(class_3222 player) {
        // An empty base means every quest section is absent, so the client receives only the race
        // ids, race quests and soul grade levels.
        class_2487 payload = attachRaceData(new class_2487());
        SyncQuestDefinitionsPacket.sendReferencedToPlayer(player, true, true);
        sendPayload(player, payload);
    }

    /**
     * Acts as a whitelist: only cooldowns, completed_races and, per category, active, completed
     * and progress are copied. Each key is type-checked first, so a key of another type is
     * skipped. A null source yields an empty compound.
     */
    private static class_2487 toClientPayload(class_2487 source) {
        class_2487 out = new class_2487();
        if (source == null) {
            return out;
        }

        if (source.method_10573("cooldowns", 10)) {
            out.method_10566("cooldowns", source.method_10562("cooldowns").method_10553());
        }

        if (source.method_10573("completed_races", 9)) {
            out.method_10566("completed_races", source.method_10554("completed_races", 8).method_10612());
        }

        for (QuestCategory category : QuestCategory.values()) {
            // Locale.ROOT keeps the key stable whatever the default locale is; for example,
            // RACE_PRESTIGE becomes "race_prestige".
            String key = category.name().toLowerCase(java.util.Locale.ROOT);
            class_2487 sourceCategory = source.method_10562(key);
            class_2487 categoryTag = new class_2487();

            if (sourceCategory.method_10573("active", 9)) {
                categoryTag.method_10566("active", sourceCategory.method_10554("active", 8).method_10612());
            }
            if (sourceCategory.method_10573("completed", 9)) {
                categoryTag.method_10566("completed", sourceCategory.method_10554("completed", 8).method_10612());
            }
            if (sourceCategory.method_10573("progress", 10)) {
                categoryTag.method_10566("progress", sourceCategory.method_10562("progress").method_10553());
            }

            // A category with none of the three keys is left out entirely rather than sent as an
            // empty compound.
            if (!categoryTag.method_33133()) {
                out.method_10566(key, categoryTag);
            }
        }

        return out;
    }

    /**
     * Entries that method_12829 cannot parse are skipped. The LinkedHashSet keeps list order and
     * drops duplicate ids.
     */
    private static java.util.Set<class_2960> readRaceIds(class_2487 nbt) {
        java.util.Set<class_2960> out = new java.util.LinkedHashSet<>();
        if (nbt == null || !nbt.method_10573(KEY_RACE_IDS, 9)) return out;
        class_2499 list = nbt.method_10554(KEY_RACE_IDS, 8);
        for (int i = 0; i < list.size(); i++) {
            class_2960 id = class_2960.method_12829(list.method_10608(i));
            if (id != null) out.add(id);
        }
        return out;
    }

    /**
     * A key that does not parse as a race id is skipped along with its list. A race whose entries
     * all fail to parse still maps to an empty list.
     */
    private static Map<class_2960, List<class_2960>> readRaceQuests(class_2487 nbt) {
        Map<class_2960, List<class_2960>> out = new LinkedHashMap<>();
        if (nbt == null || !nbt.method_10573(KEY_RACE_QUESTS, 10)) return out;
        class_2487 byRace = nbt.method_10562(KEY_RACE_QUESTS);
        for (String key : byRace.method_10541()) {
            class_2960 raceId = class_2960.method_12829(key);
            if (raceId == null) continue;
            class_2499 list = byRace.method_10554(key, 8);
            List<class_2960> quests = new java.util.ArrayList<>(list.size());
            for (int i = 0; i < list.size(); i++) {
                class_2960 qid = class_2960.method_12829(list.method_10608(i));
                if (qid != null) quests.add(qid);
            }
            out.put(raceId, quests);
        }
        return out;
    }

    private static List<Integer> readSoulGradeLevels(class_2487 nbt) {
        List<Integer> out = new java.util.ArrayList<>();
        if (nbt == null || !nbt.method_10573(KEY_SOUL_GRADE_LEVELS, 9)) return out;
        class_2499 list = nbt.method_10554(KEY_SOUL_GRADE_LEVELS, 3);
        for (int i = 0; i < list.size(); i++) {
            out.add(list.method_10600(i));
        }
        return out;
    }
}
