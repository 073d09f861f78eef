// Stand-in for the Fabric Loader API, which no registry serves: the two sides the game runs on.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
