/*
 * Handles a shift-click on slot 0 of class_1714 by rolling rarity on the result stack at the start
 * of method_7601, before the original move runs. The roll only goes ahead for a server player
 * whose inventory reports a free slot, and only when the result slot holds an item. Any extras are
 * delivered straight away, because this hook has no TAIL half.
 */
package calmetra.craft.tools.mixin;

import java.util.List;

import calmetra.craft.tools.system.ToolRarityManager;

import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1714;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1714.class)
public abstract class CraftingScreenHandlerMixin {
	@Inject(method = "method_7601", at = @At("HEAD"))
	private void calmetraTools$applyShiftCraftRarity(class_1657 player, int slotIndex, CallbackInfoReturnable<class_1799> cir) {
		// Slot 0 is the crafting result slot. Without an empty inventory slot the original move
		// inserts nothing, so nothing is crafted and nothing is rolled.
		if (slotIndex != 0 || !(player instanceof class_3222 serverPlayer) || serverPlayer.method_31548().method_7376() < 0) {
			return;
		}

		// The mixin class is not a class_1703 at compile time, so the cast goes through Object to
		// reach the inherited method_7611.
		class_1735 resultSlot = ((class_1703) (Object) this).method_7611(slotIndex);
		if (resultSlot == null || !resultSlot.method_7681()) {
			return;
		}

		// The stack is taken straight from the slot, so the rarity is applied before the original
		// method moves it.
		List<class_1799> extras = ToolRarityManager.applyCraftedRarity(serverPlayer, resultSlot.method_7677());
		ToolRarityManager.deliverCraftExtras(serverPlayer, extras);
	}
}
