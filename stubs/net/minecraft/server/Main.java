// Stand-in for Minecraft 1.21.11's dedicated server, which no registry serves. It registers the items,
// has the loader call the mods' "main" entrypoints, loads the world, then reads console commands that
// play one player's part: crafting, shift-crafting, smithing, damaging a stack and rejoining.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1703;
import net.minecraft.class_1714;
import net.minecraft.class_1723;
import net.minecraft.class_1734;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_2966;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_8060;
import net.minecraft.class_9285;
import net.minecraft.class_9290;
import net.minecraft.class_9323;
import net.minecraft.class_9331;
import net.minecraft.class_9424;
import net.minecraft.class_9697;

/**
 * Keeps one player across console commands until input ends or a line reads stop. Each line is
 * trimmed and split on whitespace, and its first word picks the command. A bad word prints an
 * error with the help text and does not end the loop. Stacks the player dropped are printed and
 * cleared at the next inventory listing.
 */
public final class Main {
    private static final String HELP = "Commands: craft <item> [count] | shiftcraft table|inventory <item> [count] | "
            + "smith <slot> <result item> | damage <slot> <amount> | rejoin | item <id> | inv | stop";

    private final MinecraftServer server;
    private class_3222 player = new class_3222();

    private Main(MinecraftServer server) {
        this.server = server;
    }

    public static void main(String[] args) throws IOException {
        class_2966.method_12851();
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        MinecraftServer server = new MinecraftServer(FabricLoader.getInstance().getGameDir().resolve("world"));
        server.method_3735();
        System.out.println("Done. " + HELP);

        Main console = new Main(server);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null && !line.trim().equals("stop"); line = input.readLine()) {
            if (!line.isBlank()) {
                try {
                    // Integer.parseInt throws NumberFormatException, which is an
                    // IllegalArgumentException, so a non-numeric count, slot or amount is reported
                    // here like an unknown item.
                    console.run(line.trim().split("\\s+"));
                } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                    System.out.println("Error: " + e.getMessage() + ". " + HELP);
                }
            }
        }
    }

    private void run(String[] words) throws IOException {
        switch (words[0]) {
            case "craft" -> {
                class_1799 taken = new class_1799(item(words[1]), count(words, 2));
                new class_1734().method_7667(player, taken);
                player.method_31548().method_7398(taken);
                printInventory();
            }
            case "shiftcraft" -> {
                class_1703 handler = switch (words[1]) {
                    case "table" -> new class_1714();
                    case "inventory" -> new class_1723();
                    default -> throw new IllegalArgumentException("Expected table or inventory, not " + words[1]);
                };
                handler.method_7611(0).method_7673(new class_1799(item(words[2]), count(words, 3)));
                handler.method_7601(player, 0);
                printInventory();
            }
            case "smith" -> {
                int slot = slot(words[1]);
                class_1799 base = player.method_31548().method_5438(slot);
                class_1799 result = new class_8060(item(words[2])).method_60000(
                        new class_9697(class_1799.field_8037, base, class_1799.field_8037), null);
                player.method_31548().method_5447(slot, result);
                System.out.println(slot + ": " + describe(result));
            }
            case "damage" -> {
                int slot = slot(words[1]);
                class_1799 stack = player.method_31548().method_5438(slot);
                stack.method_7974(Integer.parseInt(words[2]));
                System.out.println(slot + ": " + describe(stack));
            }
            case "rejoin" -> rejoin();
            case "item" -> {
                class_1792 item = item(words[1]);
                System.out.println(item + describe(item.method_57347()));
            }
            case "inv" -> printInventory();
            default -> throw new IllegalArgumentException("Unknown command " + words[0]);
        }
    }

    /** Saves the player's data to the world folder and loads it into a fresh player, who keeps the inventory. */
    private void rejoin() throws IOException {
        // The game stores each player's data as NBT under playerdata, named by the player's UUID,
        // while this stub keeps one JSON file for its single player.
        Path file = server.getWorldDir().resolve("playerdata").resolve("player.json");
        JsonObject saved = new JsonObject();
        player.method_5647(class_11372.of(saved));
        Files.writeString(file, saved.toString());

        class_3222 fresh = new class_3222();
        fresh.method_5651(class_11368.of(JsonParser.parseString(Files.readString(file)).getAsJsonObject()));
        // The fresh player gets the inventory copied slot by slot from the old one rather than
        // read back from the file, so only what the write call stored goes through the saved data.
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            fresh.method_31548().method_5447(slot, player.method_31548().method_5438(slot));
        }
        player = fresh;
        System.out.println("Rejoined; saved data in " + file + ": " + saved);
    }

    private void printInventory() {
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (!stack.method_7960()) {
                System.out.println(slot + ": " + describe(stack));
            }
        }
        player.dropped.forEach(stack -> System.out.println("dropped: " + describe(stack)));
        player.dropped.clear();
    }

    private static class_1792 item(String id) {
        class_2960 parsed = class_2960.method_12829(id);
        class_1792 item = parsed == null ? class_1802.field_8162 : class_7923.field_41178.method_63535(parsed);
        if (item == class_1802.field_8162) {
            throw new IllegalArgumentException("Unknown item " + id);
        }
        return item;
    }

    private static int count(String[] words, int index) {
        return words.length > index ? Integer.parseInt(words[index]) : 1;
    }

    private int slot(String word) {
        int slot = Integer.parseInt(word);
        if (slot < 0 || slot >= player.method_31548().method_5439() || player.method_31548().method_5438(slot).method_7960()) {
            throw new IllegalArgumentException("No stack in slot " + word);
        }
        return slot;
    }

    private static String describe(class_1799 stack) {
        return stack + describe(stack.method_57353());
    }

    private static String describe(class_9323 components) {
        StringBuilder out = new StringBuilder();
        for (class_9331<?> type : components.method_57831()) {
            out.append("\n    ").append(type).append(": ").append(format(components.method_58694(type)));
        }
        return out.toString();
    }

    private static String format(Object value) {
        if (value instanceof class_9285 attributes) {
            return attributes.comp_2393().stream()
                    .map(entry -> entry.comp_2395().comp_349() + " " + entry.comp_2396().comp_2449())
                    .collect(Collectors.joining(", "));
        }
        if (value instanceof class_9424 tool) {
            return tool.comp_2498().stream()
                    .map(rule -> rule.comp_2501() + rule.comp_2502().map(speed -> " speed " + speed).orElse("")
                            + rule.comp_2503().map(drops -> " drops " + drops).orElse(""))
                    .collect(Collectors.joining(", "));
        }
        if (value instanceof class_9290 lore) {
            List<String> lines = lore.comp_2400().stream().map(line -> line.getString()).toList();
            return String.join(" | ", lines);
        }
        return String.valueOf(value);
    }
}
