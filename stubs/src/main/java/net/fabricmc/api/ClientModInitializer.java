// Stand-in for Fabric Loader's ClientModInitializer: the "client" entrypoint, called by the host launcher.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
