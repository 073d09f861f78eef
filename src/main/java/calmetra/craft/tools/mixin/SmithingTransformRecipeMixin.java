/*
 * Swaps the stack returned by method_60000 on class_8060 for the one built by
 * ToolRarityManager.createSmithingUpgradeResult from input.comp_2678() and the original result.
 */
package calmetra.craft.tools.mixin;

import calmetra.craft.tools.system.ToolRarityManager;

import net.minecraft.class_1799;
import net.minecraft.class_7225;
import net.minecraft.class_8060;
import net.minecraft.class_9697;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_8060.class)
public class SmithingTransformRecipeMixin {
	/**
	 * The hook is cancellable so that setReturnValue is allowed to replace the return value at
	 * RETURN.
	 */
	@Inject(method = "method_60000", at = @At("RETURN"), cancellable = true)
	private void calmetraTools$transferRarity(class_9697 input, class_7225.class_7874 registries,
			CallbackInfoReturnable<class_1799> cir) {
		class_1799 upgradedResult = ToolRarityManager.createSmithingUpgradeResult(input.comp_2678(), cir.getReturnValue());
		// The value is replaced every time, so whatever createSmithingUpgradeResult returns
		// becomes the recipe output.
		cir.setReturnValue(upgradedResult);
	}
}
