// Stand-in for Tensura's SubordinateHelper: a subordinate's owner is the online player named as its
// permanent owner.
package io.github.manasmods.tensura.util;

import io.github.manasmods.tensura.storage.TensuraStorages;

import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public final class SubordinateHelper {
    private SubordinateHelper() {
    }

    @Nullable
    public static class_1309 getSubordinateOwner(class_1309 entity) {
        UUID owner = TensuraStorages.getExistenceFrom(entity).getPermanentOwner();
        MinecraftServer server = entity.method_5682();
        return owner == null || server == null ? null : server.method_3760().method_14602(owner);
    }
}
