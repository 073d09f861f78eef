// Stand-in for the Calmetra API's JSON config system, which no registry serves. A feature's file is
// config/<feature>/<file>.json in the game folder: written from the defaults when missing, read when present.
package calmetra.craft.API.system;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class CalmetraJSONSystem {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private CalmetraJSONSystem() {
    }

    public static ManagedJSON load(String feature, String file, JsonObject defaults) {
        Path path = FabricLoader.getInstance().getConfigDir().resolve(feature).resolve(file + ".json");
        if (!Files.exists(path)) {
            ManagedJSON created = new ManagedJSON(path, defaults.deepCopy());
            created.save();
            return created;
        }
        try {
            return new ManagedJSON(path, JsonParser.parseString(Files.readString(path)).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read " + path, e);
        }
    }

    public static final class ManagedJSON {
        private final Path path;
        private final JsonObject root;

        private ManagedJSON(Path path, JsonObject root) {
            this.path = path;
            this.root = root;
        }

        public JsonObject getRoot() {
            return root;
        }

        public Path getPath() {
            return path;
        }

        public void save() {
            try {
                Files.createDirectories(path.getParent());
                Files.writeString(path, GSON.toJson(root));
            } catch (IOException e) {
                throw new UncheckedIOException("Cannot write " + path, e);
            }
        }
    }
}
