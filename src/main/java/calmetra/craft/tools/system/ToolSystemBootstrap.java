package calmetra.craft.tools.system;

/**
 * Starts the custom tools system.
 */
public final class ToolSystemBootstrap {

    private ToolSystemBootstrap() {
    }

    public static void initialize() {
        CustomToolsManager.initialize();
    }
}
