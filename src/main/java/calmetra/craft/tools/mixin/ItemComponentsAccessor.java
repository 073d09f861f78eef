/*
 * Gives read and write access to field_49263 of class_1792; @Mutable lets the setter assign that
 * field even if it is final.
 */
package calmetra.craft.tools.mixin;

import net.minecraft.class_1792;
import net.minecraft.class_9323;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1792.class)
public interface ItemComponentsAccessor {
	@Accessor("field_49263")
	class_9323 calmetraTools$getComponents();

	@Mutable
	@Accessor("field_49263")
	void calmetraTools$setComponents(class_9323 components);
}
