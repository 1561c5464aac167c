// Stand-in for Architectury's DeferredRegister: collects entries, registers them on register().
package dev.architectury.registry.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;

public final class DeferredRegister<T> {
    private final String modId;
    private final Registrar<T> registrar;
    private final Map<class_2960, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(String modId, Registrar<T> registrar) {
        this.modId = modId;
        this.registrar = registrar;
    }

    public static <T> DeferredRegister<T> create(String modId, class_5321<class_2378<T>> key) {
        return new DeferredRegister<>(modId, RegistrarManager.get(modId).get(key));
    }

    public <R extends T> RegistrySupplier<R> register(String name, Supplier<R> supplier) {
        class_2960 id = class_2960.method_60655(modId, name);
        entries.put(id, supplier);
        return registrar.supplier(id);
    }

    /**
     * Architectury throws on a second call and registers any entries added afterwards at once, but
     * this stub does neither.
     */
    public void register() {
        entries.forEach((id, supplier) -> registrar.register(id, supplier));
    }
}
