/*
 * Keeps one shared list of listeners and hands every placement passed to fire to each of them, in
 * registration order.
 */
package org.selrira.calcitegenerator

import java.util.concurrent.CopyOnWriteArrayList

import net.minecraft.class_1268
import net.minecraft.class_1799
import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2680

object BlockPlacedEvents {
    private val listeners = CopyOnWriteArrayList<BlockPlacedListener>()
    fun register(listener: BlockPlacedListener) {
        listeners += listener
    }

    fun unregister(listener: BlockPlacedListener) {
        listeners -= listener
    }

    /**
     * CopyOnWriteArrayList iterates a snapshot, so a listener may register or unregister during
     * this loop without an exception.
     */
    internal fun fire(world: class_1937, hand: class_1268, pos: class_2338, state: class_2680, stack: class_1799) {
        listeners.forEach { it.onBlockPlaced(world, hand, pos, state, stack) }
    }
}
