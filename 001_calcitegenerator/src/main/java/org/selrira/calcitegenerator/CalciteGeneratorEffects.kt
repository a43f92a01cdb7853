/*
 * Plays a sound and spawns particles centred on one block position, and does nothing when the
 * world is not a class_3218.
 */
package org.selrira.calcitegenerator

import net.minecraft.class_1936
import net.minecraft.class_2338
import net.minecraft.class_2398
import net.minecraft.class_3218
import net.minecraft.class_3417
import net.minecraft.class_3419

/**
 * Sound and particle feedback when a Calcite Generator fires.
 */
object CalciteGeneratorEffects {

    /** Played on a server; does nothing on the client. */
    fun show(world: class_1936, pos: class_2338) {
        // A failed cast returns early, so callers can pass any class_1936.
        val level = world as? class_3218 ?: return

        // Adding 0.5 centres the sound in the block: pos (2, 64, -3) plays at (2.5, 64.5, -2.5).
        level.method_43128(
            null,
            pos.method_10263() + 0.5,
            pos.method_10264() + 0.5,
            pos.method_10260() + 0.5,
            class_3417.field_15102,
            class_3419.field_15245,
            0.5f,
            2.0f
        )

        // Particles start 1.15 above the block's base, just over its top face.
        level.method_65096(
            class_2398.field_11237,
            pos.method_10263() + 0.5,
            pos.method_10264() + 1.15,
            pos.method_10260() + 0.5,
            7,
            0.4,
            0.1,
            0.4,
            0.0
        )
    }
}
