/*
 * Rolls rarity on a crafted stack when method_7667 of class_1734 runs for a server player, and
 * hands out any extra stacks only after that method has finished. The HEAD injection asks
 * ToolRarityManager.applyCraftedRarity for extras and keeps them in a per-instance field. The TAIL
 * injection reads that field, passes it to deliverCraftExtras, then clears it, so the two hooks
 * must run as a pair on the same instance.
 */
package calmetra.craft.tools.mixin;

import java.util.List;

import calmetra.craft.tools.system.ToolRarityManager;

import net.minecraft.class_1657;
import net.minecraft.class_1734;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1734.class)
public class CraftingResultSlotMixin {
	/** Extra crafted stacks computed at HEAD and handed out at TAIL. */
	@Unique
	private List<class_1799> calmetraTools$pendingCraftExtras = List.of();

	@Inject(method = "method_7667", at = @At("HEAD"))
	private void calmetraTools$applyCraftRarity(class_1657 player, class_1799 stack, CallbackInfo ci) {
		// Reset first, so that extras left from an earlier call are never delivered for a player
		// who is not a class_3222.
		this.calmetraTools$pendingCraftExtras = List.of();
		if (player instanceof class_3222 serverPlayer) {
			this.calmetraTools$pendingCraftExtras = ToolRarityManager.applyCraftedRarity(serverPlayer, stack);
		}
	}

	@Inject(method = "method_7667", at = @At("TAIL"))
	private void calmetraTools$deliverExtraCraftedItems(class_1657 player, class_1799 stack, CallbackInfo ci) {
		if (player instanceof class_3222 serverPlayer && !this.calmetraTools$pendingCraftExtras.isEmpty()) {
			ToolRarityManager.deliverCraftExtras(serverPlayer, this.calmetraTools$pendingCraftExtras);
			// Clearing after delivery keeps the same list from being handed out again.
			this.calmetraTools$pendingCraftExtras = List.of();
		}
	}
}
