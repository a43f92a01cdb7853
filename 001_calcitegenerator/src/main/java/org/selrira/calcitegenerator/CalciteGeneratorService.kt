package org.selrira.calcitegenerator

import net.minecraft.class_1936
import net.minecraft.class_2246
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_2680
import net.minecraft.class_3612

/**
 * How the Calcite Generator works, on vanilla blocks only:
 *
 * A lava cell turns into calcite when it has a
 * `field_27159` block directly below it and a `field_10384` block on one of
 * its four horizontal sides.
 *
 * [fromState] reacts to one of those two blocks being placed and looks for
 * adjacent lava; [tryCreateCalcite] checks the arrangement and does the
 * conversion.
 */
object CalciteGeneratorService {

    /**
     * These are shared by findLavaAndTry's default and tryCreateCalcite's side check. Scan order
     * only decides which side matches first, not the outcome.
     */
    private val HORIZONTAL_FACES = arrayOf(
        class_2350.field_11043, class_2350.field_11035, class_2350.field_11034, class_2350.field_11039
    )

    /**
     * Called with every newly set block state. A `field_27159` block only
     * needs to check the cell above it; a `field_10384` block checks its
     * horizontal neighbours.
     *
     * [moveDirection] is passed on to [tryCreateCalcite] to locate the cell
     * the moved block still stands on.
     */
    fun fromState(world: class_1936, pos: class_2338, state: class_2680, moveDirection: class_2350?) {
        val block = state.method_26204()
        // Only the cell above matters because this block must sit directly below the source cell.
        if (block == class_2246.field_27159) {
            findLavaAndTry(world, pos, moveDirection, arrayOf(class_2350.field_11036))
        } else if (block == class_2246.field_10384) {
            // This block must sit beside the source cell, so lava is looked for on all four
            // horizontal sides.
            findLavaAndTry(world, pos, moveDirection)
        }
    }

    fun findLavaAndTry(
        world: class_1936,
        pos: class_2338,
        moveDirection: class_2350?,
        directions: Array<class_2350> = HORIZONTAL_FACES
    ) {
        // Every lava neighbour is tried, so one placement can convert several cells.
        for (direction in directions) {
            val check = pos.method_10093(direction)
            val fluid = world.method_8320(check).method_26227().method_15772()
            // Both lava fluids count.
            if (fluid == class_3612.field_15907 || fluid == class_3612.field_15908) {
                tryCreateCalcite(world, check, moveDirection, pos)
            }
        }
    }

    /**
     * Converts the lava at [lavaPos] to calcite if the arrangement is in place.
     *
     * [moveDirection]: a block is about to move along that direction to [movedTo], so
     * it is read one step back against it; null reads every cell where it is.
     */
    fun tryCreateCalcite(world: class_1936, lavaPos: class_2338, moveDirection: class_2350? = null, movedTo: class_2338? = null): Boolean {
        fun blockAt(pos: class_2338) =
            world.method_8320(if (moveDirection != null && pos == movedTo) pos.method_10079(moveDirection, -1) else pos).method_26204()
        if (blockAt(lavaPos.method_10074()) != class_2246.field_27159) return false

        for (direction in HORIZONTAL_FACES) {
            if (blockAt(lavaPos.method_10093(direction)) == class_2246.field_10384) {
                world.method_8652(lavaPos, class_2246.field_27114.method_9564(), 3)
                CalciteGeneratorEffects.show(world, lavaPos)
                // One matching side is enough, so the scan stops here.
                return true
            }
        }
        return false
    }
}
