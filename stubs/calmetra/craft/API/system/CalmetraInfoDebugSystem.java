// Stand-in for the Calmetra API's debug log, which no registry serves: an info line under the mod's id,
// with {} placeholders.
package calmetra.craft.API.system;

import org.slf4j.LoggerFactory;

public final class CalmetraInfoDebugSystem {
    private CalmetraInfoDebugSystem() {
    }

    public static void info(String modId, String message, Object... args) {
        LoggerFactory.getLogger(modId).info(message, args);
    }
}
