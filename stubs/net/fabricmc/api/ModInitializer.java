// Stand-in for the Fabric Loader API, which no registry serves: the "main" entrypoint.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
