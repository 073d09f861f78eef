package calmetra.craft.tools;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1322;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_2966;
import net.minecraft.class_7923;
import net.minecraft.class_9285;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

/**
 * Starts the stand-in host as its server does, in a temporary game folder: the items are
 * registered afresh, then the loader calls the mod's main entrypoints.
 */
final class TestHost {
    private TestHost() {
    }

    /** Writes each config file (name without .json, JSON text) and starts the mod. */
    static void start(Path gameDir, Map<String, String> configFiles) throws IOException {
        FabricLoader.getInstance().setGameDir(gameDir);
        for (Map.Entry<String, String> file : configFiles.entrySet()) {
            Path path = configFile(gameDir, file.getKey());
            Files.createDirectories(path.getParent());
            Files.writeString(path, file.getValue());
        }
        class_2966.method_12851();
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
    }

    static Path configFile(Path gameDir, String name) {
        return gameDir.resolve("config").resolve("tools").resolve(name + ".json");
    }

    static JsonObject readConfig(Path gameDir, String name) throws IOException {
        return JsonParser.parseString(Files.readString(configFile(gameDir, name))).getAsJsonObject();
    }

    static class_1792 item(String path) {
        return class_7923.field_41178.method_63535(class_2960.method_60654(path));
    }

    static class_1799 stack(String path, int count) {
        return new class_1799(item(path), count);
    }

    /** The value of the first modifier of the attribute in the stack's components. */
    static double modifier(class_1799 stack, String attribute) {
        class_9285 attributes = stack.method_58694(class_9334.field_49636);
        return attributes.comp_2393().stream()
                .filter(entry -> entry.comp_2395().comp_349().toString().equals(attribute))
                .map(entry -> entry.comp_2396())
                .mapToDouble(class_1322::comp_2449)
                .findFirst()
                .orElseThrow();
    }

    static String lastLoreLine(class_1799 stack) {
        class_9290 lore = stack.method_58694(class_9334.field_49632);
        return lore == null ? null : lore.comp_2400().get(lore.comp_2400().size() - 1).getString();
    }
}
