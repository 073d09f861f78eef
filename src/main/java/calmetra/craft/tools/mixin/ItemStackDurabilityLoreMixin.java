/*
 * After method_7974 finishes on any class_1799, passes that same stack to
 * DurabilityLoreUpdater.update, so the update sees the damage value just applied.
 */
package calmetra.craft.tools.mixin;

import calmetra.craft.tools.system.DurabilityLoreUpdater;

import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1799.class)
public class ItemStackDurabilityLoreMixin {
	@Inject(method = "method_7974", at = @At("TAIL"))
	private void calmetraTools$updateDurabilityLore(int damage, CallbackInfo ci) {
		// The cast through Object is needed because the mixin class is not a class_1799 at compile
		// time.
		DurabilityLoreUpdater.update((class_1799) (Object) this);
	}
}
