/*
 * Supplies the required literal for the command tree; nothing is attached to it, so it has no
 * executable form.
 */
package org.dorlanor.stextras.command.quest;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.class_2168;
import net.minecraft.class_2170;

/**
 * `/stextras required`: the literal alone, with no subcommands.
 */
public final class RequiredCommands {
    private RequiredCommands() {
    }

    public static LiteralArgumentBuilder<class_2168> build() {
        return class_2170.method_9247("required");
    }
}
