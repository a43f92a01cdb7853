package org.selrira.calcitegenerator.mixin

import net.minecraft.class_1936
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_2680
import net.minecraft.class_3609
import net.minecraft.class_3610
import net.minecraft.class_3612

import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo
import org.selrira.calcitegenerator.CalciteGeneratorService

@Mixin(class_3609::class)
abstract class FlowableFluidSpreadMixin {

    /**
     * RETURN runs after method_15745 has finished, so tryCreateCalcite sees pos as that method
     * left it.
     */
    @Inject(
        method = ["method_15745"],
        at = [At("RETURN")]
    )
    private fun onTryFlow(
        world: class_1936,
        pos: class_2338,
        state: class_2680?,
        direction: class_2350?,
        fluidState: class_3610,
        ci: CallbackInfo
    ) {
        // Same method_8608 guard as the other mixins.
        if (world.method_8608()) return

        // The cell's own fluid: lava that its write already turned to calcite is not converted again.
        val fluid = world.method_8320(pos).method_26227().method_15772()
        // Only these two fluids reach tryCreateCalcite; any other fluid returns before the world
        // is changed.
        if (fluid != class_3612.field_15907 && fluid != class_3612.field_15908) return

        CalciteGeneratorService.tryCreateCalcite(world, pos)
    }
}
