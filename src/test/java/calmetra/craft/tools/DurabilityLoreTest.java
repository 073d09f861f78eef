/*
 * Checks that setting damage on a managed tool rewrites its durability lore line from the
 * configured maximum, and that an item with no config entry takes the damage but gets no lore.
 */
package calmetra.craft.tools;

import static calmetra.craft.tools.TestHost.lastLoreLine;
import static calmetra.craft.tools.TestHost.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

class DurabilityLoreTest {
    @TempDir
    Path gameDir;

    @Test
    void settingDamageOfManagedToolReplacesItsDurabilityLine() throws Exception {
        TestHost.start(gameDir, Map.of());
        class_1799 sword = stack("iron_sword", 1);
        // The stale durability line comes first, so the test also shows that the old line is
        // removed and the new one is appended at the end, while the other line stays.
        sword.method_57379(class_9334.field_49632, new class_9290(List.of(
                class_2561.method_43470("Durability: 1/1"), class_2561.method_43470("Forged by Ada"))));

        sword.method_7974(12);

        List<class_2561> lines = sword.method_58694(class_9334.field_49632).comp_2400();
        // With the default config the iron sword's maximum is 512, so 12 damage leaves 500 of 512.
        assertEquals(List.of("Forged by Ada", "Durability: 500/512"), lines.stream().map(class_2561::getString).toList());
    }

    @Test
    void unmanagedItemGetsNoDurabilityLine() throws Exception {
        TestHost.start(gameDir, Map.of());
        class_1799 mace = stack("mace", 1);

        // The mace has no config entry, so the damage is stored as usual but no lore component is
        // created.
        mace.method_7974(12);

        assertEquals(12, mace.method_7919());
        assertNull(lastLoreLine(mace));
    }
}
