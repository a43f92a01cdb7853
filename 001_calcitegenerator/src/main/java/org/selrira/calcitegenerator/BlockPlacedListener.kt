/*
 * Declares the callback that BlockPlacedEvents.fire calls with a placement's world, hand,
 * position, resulting state and item stack.
 */
package org.selrira.calcitegenerator

import net.minecraft.class_1268
import net.minecraft.class_1799
import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2680

interface BlockPlacedListener {
    fun onBlockPlaced(world: class_1937, hand: class_1268, pos: class_2338, state: class_2680, stack: class_1799)
}
