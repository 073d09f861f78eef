/*
 * Holds three per-rarity counters; a record counts as empty when none is above zero.
 */
package calmetra.craft.tools.system;

public record RarityTrackerCounts(int rareCount, int epicCount, int mythicCount) {
    public static final RarityTrackerCounts EMPTY = new RarityTrackerCounts(0, 0, 0);

    public boolean isEmpty() {
        return rareCount <= 0 && epicCount <= 0 && mythicCount <= 0;
    }
}
