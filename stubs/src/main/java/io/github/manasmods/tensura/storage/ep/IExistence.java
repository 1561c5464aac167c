// Stand-in for Tensura's existence storage of an entity: permanent owner, blessing, magicule (EP).
package io.github.manasmods.tensura.storage.ep;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public interface IExistence {
    @Nullable
    UUID getPermanentOwner();

    void setPermanentOwner(@Nullable UUID owner);

    boolean isBlessed();

    void setBlessed(boolean blessed);

    double getMagicule();

    void setMagicule(double magicule);

    double getMaxMagicule();

    /** Fires TensuraEntityEvents.ATTRIBUTE_BASE_CHANGE_EVENT with tensura:max_magicule. */
    void setMaxMagicule(double maxMagicule);
}
