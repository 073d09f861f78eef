// Stand-in for the Fabric Loader API, which no registry serves: the "client" entrypoint.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
