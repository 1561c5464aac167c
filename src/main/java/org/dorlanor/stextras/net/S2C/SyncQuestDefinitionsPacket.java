/*
 * Sends a player the quest definitions their quest state can name and merges them into the client
 * copy of QuestRegistry. sendReferencedToPlayer gathers definitions from the player's store and
 * the registry and serialises each with toNbt into one compound, which the codec writes whole. The
 * client receiver rebuilds each entry with fromNbt and passes them to acceptClientDefinitions.
 * Because the client merges by id, a resent quest replaces its old copy, and quests missing from a
 * later packet stay on the client.
 */
package org.dorlanor.stextras.net.S2C;

import dev.architectury.networking.NetworkManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

import org.dorlanor.stextras.Stextras;
import org.dorlanor.stextras.net.STNetworkCompat;
import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.storage.STExtarsStorage;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;
import org.dorlanor.stextras.utils.PrestigeUtils;

/**
 * Server-to-client payload with quest definitions (a "quests" list of definition compounds), sent
 * before the quest state so the client's registry copy knows every quest the state names.
 */
public record SyncQuestDefinitionsPacket(class_2487 data) implements class_8710 {
    public static final class_8710.class_9154<SyncQuestDefinitionsPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655(Stextras.MOD_ID, "sync_quest_definitions"));
    public static final class_9139<class_2540, SyncQuestDefinitionsPacket> STREAM_CODEC = class_9139.method_56437(
            (buf, p) -> buf.method_10794(p.data),
            buf -> new SyncQuestDefinitionsPacket(buf.method_10798()));
    private static final String KEY_QUESTS = "quests";

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    public static void registerCommon() {
        STNetworkCompat.registerS2CType(TYPE, STREAM_CODEC);
    }

    public static void registerClient() {
        NetworkManager.registerReceiver(NetworkManager.s2c(), TYPE, STREAM_CODEC, (payload, context) -> {
            class_2499 list = payload.data().method_10554(KEY_QUESTS, 10);
            // Only the rebuild and the registry update are queued through context.queue; the list
            // itself is taken out of the payload beforehand.
            context.queue(() -> {
                List<QuestDefinition> quests = new ArrayList<>(list.size());
                for (int i = 0; i < list.size(); i++) {
                    quests.add(QuestDefinition.fromNbt(list.method_10602(i)));
                }
                QuestRegistry.INSTANCE.acceptClientDefinitions(quests);
            });
        });
    }

    /**
     * Sends the definitions of the player's active and completed quests, plus every race prestige
     * quest when includeRacePrestige, plus every quest of the player's current race when
     * includeCurrentRace. Nothing is sent when no definition is referenced.
     */
    public static void sendReferencedToPlayer(class_3222 player, boolean includeRacePrestige, boolean includeCurrentRace) {
        STExtrasQuestStorage store = STExtarsStorage.Quests.get(player);
        // Keyed by id, so a quest reached by several rules is sent once. The order is the order
        // first added: active, completed, race prestige, then current race.
        Map<class_2960, QuestDefinition> quests = new LinkedHashMap<>();
        for (class_2960 id : store.activeAll()) {
            // byId gives null for an id the registry no longer holds, for example after load
            // rebuilt it without that file; put skips those ids.
            put(quests, QuestRegistry.INSTANCE.byId(id));
        }
        for (class_2960 id : store.completedAll()) {
            put(quests, QuestRegistry.INSTANCE.byId(id));
        }
        if (includeRacePrestige) {
            QuestRegistry.INSTANCE.byCategory(QuestCategory.RACE_PRESTIGE).forEach(q -> put(quests, q));
        }
        if (includeCurrentRace) {
            // Scans all() instead of byCategory, so a quest of any category whose race equals the
            // current race is included. With no current race, nothing is added.
            PrestigeUtils.currentRaceId(player).ifPresent(race -> QuestRegistry.INSTANCE.all().stream()
                    .filter(q -> race.equals(q.race))
                    .forEach(q -> put(quests, q)));
        }
        // The client then keeps whatever definitions it already holds.
        if (quests.isEmpty()) {
            return;
        }
        class_2499 list = new class_2499();
        quests.values().forEach(q -> list.add(q.toNbt()));
        class_2487 data = new class_2487();
        data.method_10566(KEY_QUESTS, list);
        STNetworkCompat.sendGuarded(player, new SyncQuestDefinitionsPacket(data));
    }

    private static void put(Map<class_2960, QuestDefinition> quests, QuestDefinition quest) {
        if (quest != null) {
            quests.put(quest.id, quest);
        }
    }
}
