/*
 * Supplies the wiki literal node, with no executes and no child arguments attached to it.
 */
package org.dorlanor.stextras.command.system;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.class_2168;
import net.minecraft.class_2170;

/**
 * `/stextras wiki`: the literal alone, with no subcommands.
 */
public final class WikiCommands {
    private WikiCommands() {
    }

    public static LiteralArgumentBuilder<class_2168> build() {
        return class_2170.method_9247("wiki");
    }
}
