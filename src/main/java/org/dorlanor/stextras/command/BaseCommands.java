/*
 * Builds one "stextras" command tree whose branches come from seven command groups, and hooks it
 * into Architectury's command registration event.
 */
package org.dorlanor.stextras.command;

import com.mojang.brigadier.CommandDispatcher;

import dev.architectury.event.events.common.CommandRegistrationEvent;

import net.minecraft.class_2168;
import net.minecraft.class_2170;

import org.dorlanor.stextras.command.player.PlayerCommands;
import org.dorlanor.stextras.command.quest.QuestCommands;
import org.dorlanor.stextras.command.quest.RacePrestigeCommands;
import org.dorlanor.stextras.command.quest.RequiredCommands;
import org.dorlanor.stextras.command.system.DebugCommands;
import org.dorlanor.stextras.command.system.ScheduleCommands;
import org.dorlanor.stextras.command.system.WikiCommands;

public final class BaseCommands {

    private BaseCommands() {
    }

    /**
     * Call once during setup; the listener then runs registerCommands each time the event fires,
     * with the dispatcher it is given.
     */
    public static void register() {
        CommandRegistrationEvent.EVENT.register((dispatcher, registryAccess, environment) -> {
            registerCommands(dispatcher);
        });
    }

    /**
     * Public so a dispatcher can also be filled directly; each then call attaches one group's node
     * under the shared "stextras" root.
     */
    public static void registerCommands(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("stextras")
            .then(ScheduleCommands.build())
            .then(RequiredCommands.build())
            .then(PlayerCommands.build())
            .then(QuestCommands.build())
            .then(RacePrestigeCommands.build())
            .then(DebugCommands.build())
            .then(WikiCommands.build())
        );
    }

}
