/*
 * Runs at the return of class_1747.method_7712. For a result other than the two excluded
 * class_1269 values, it reads the state now stored at the placed position and forwards it to
 * BlockPlacedEvents.fire.
 */
package org.selrira.calcitegenerator.mixin

import net.minecraft.class_1747
import net.minecraft.class_1269
import net.minecraft.class_1750

import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable
import org.selrira.calcitegenerator.BlockPlacedEvents

@Mixin(class_1747::class)
abstract class BlockItemMixin {

    @Inject(
        method = ["method_7712"],
        at = [At("RETURN")]
    )
    private fun afterPlace(context: class_1750, cir: CallbackInfoReturnable<class_1269>) {
        val result = cir.returnValue
        // Only fire when the placement neither passed nor failed
        if (result != class_1269.field_5811 && result != class_1269.field_5814) {
            val world = context.method_8045()
            // Returns without firing when method_8608 is true for this world, so listeners only
            // run for worlds where it is false.
            if (world.method_8608()) return

            val pos = context.method_8037()
            val state = world.method_8320(pos)
            if (state.method_26215()) return

            // The hand and item stack come from the placement context, while the state comes from
            // the world.
            BlockPlacedEvents.fire(
                world,
                context.method_20287(),
                pos,
                state,
                context.method_8041()
            )
        }
    }
}
