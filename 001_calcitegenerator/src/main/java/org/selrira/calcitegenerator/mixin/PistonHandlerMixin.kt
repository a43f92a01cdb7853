/*
 * After class_2674.method_11537 finishes with a true result on a world where method_8608 is false,
 * passes each position in the shadowed list to CalciteGeneratorService.fromState. It goes with the
 * neighbour one step along the shadowed direction and the state read at the original position.
 */
package org.selrira.calcitegenerator.mixin

import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_2674

import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.Shadow
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable
import org.selrira.calcitegenerator.CalciteGeneratorService

@Mixin(class_2674::class)
abstract class PistonHandlerMixin {

    @Shadow private lateinit var field_12249: class_1937
    @Shadow private lateinit var field_12245: List<class_2338>
    @Shadow private lateinit var field_12243: class_2350

    @Inject(method = ["method_11537"], at = [At("TAIL")])
    private fun onPistonMove(cir: CallbackInfoReturnable<Boolean>) {
        if (field_12249.method_8608()) return
        if (!cir.returnValue) return

        // toList iterates a new copy, so the loop does not walk the shadowed list itself.
        for (fromPos in field_12245.toList()) {
            val toPos = fromPos.method_10093(field_12243)
            val movedState = field_12249.method_8320(fromPos)
            CalciteGeneratorService.fromState(field_12249, toPos, movedState, field_12243)
        }
    }
}
