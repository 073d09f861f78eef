package calmetra.craft.tools;

import calmetra.craft.API.system.CalmetraInfoDebugSystem;
import calmetra.craft.tools.system.ToolSystemBootstrap;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry point for calmetra-craft-tools; MOD_ID is both the logger name and the tag on debug
 * messages.
 */
public class CalmetraCraftTools implements ModInitializer {
    public static final String MOD_ID = "calmetra-craft-tools";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // Bootstrap comes first, so the ready message appears only if initialize() returns without
        // throwing.
        ToolSystemBootstrap.initialize();

        CalmetraInfoDebugSystem.info(MOD_ID, "Calmetra Craft Tools ready.");
    }

    /** Writes a developer diagnostic message for calmetra-craft-tools. */
    public static void debugInfo(String message, Object... args) {
        CalmetraInfoDebugSystem.info(MOD_ID, message, args);
    }
}
