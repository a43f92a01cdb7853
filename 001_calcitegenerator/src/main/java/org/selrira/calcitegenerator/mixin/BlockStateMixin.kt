package org.selrira.calcitegenerator.mixin

import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2680
import net.minecraft.class_3612
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable
import org.selrira.calcitegenerator.CalciteGeneratorService

/**
 * Observes every successful block-state write on the server and hands the
 * new state to [CalciteGeneratorService], so a Calcite Generator fires no
 * matter how its blocks or the lava got into place.
 */
@Mixin(class_1937::class)
abstract class BlockStateMixin {
    /**
     * Injected at RETURN so the write has already happened and its result is known.
     */
    @Inject(method = ["method_30092(Lnet/minecraft/class_2338;Lnet/minecraft/class_2680;II)Z"], at = [At("RETURN")])
    private fun onSetBlockState(pos: class_2338, state: class_2680, flags: Int, maxUpdateDepth: Int, cir: CallbackInfoReturnable<Boolean>) {
        if (!cir.returnValue) return  // the block state was not changed
        val world = this as class_1937
        // Stops when method_8608 is true, so only the server-side writes described above are
        // handled.
        if (world.method_8608()) return

        // the placed block may complete an arrangement next to existing lava
        CalciteGeneratorService.fromState(world, pos, state, null)

        // the placed state may itself be lava arriving at an arrangement
        val ownFluid = state.method_26227().method_15772()
        // fromState ignores lava states, so placed lava is checked here instead.
        if (ownFluid == class_3612.field_15907 || ownFluid == class_3612.field_15908) {
            // No direction is known, so the arrangement is checked at pos itself.
            CalciteGeneratorService.tryCreateCalcite(world, pos)
        }
    }
}
