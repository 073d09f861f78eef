// Stand-in for Minecraft 1.21.11's MinecraftServer, which no registry serves: it only prepares the
// world folder, where the stand-in keeps the player's saved data.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class MinecraftServer {
    private final Path worldDir;

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
    }

    /** loadWorld */
    protected void method_3735() {
        try {
            Files.createDirectories(worldDir.resolve("playerdata"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.out.println("Preparing level in " + worldDir);
    }

    public Path getWorldDir() {
        return worldDir;
    }
}
