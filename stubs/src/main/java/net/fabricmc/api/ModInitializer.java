// Stand-in for Fabric Loader's ModInitializer: the "main" entrypoint, called by the host launcher.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
