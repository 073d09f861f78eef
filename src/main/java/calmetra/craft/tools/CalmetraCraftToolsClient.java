package calmetra.craft.tools;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class CalmetraCraftToolsClient implements ClientModInitializer {
    /**
     * Empty on purpose: this entry point does no client-side setup.
     */
    @Override
    public void onInitializeClient() {
    }
}
