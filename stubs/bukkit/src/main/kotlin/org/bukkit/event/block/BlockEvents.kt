// A stand-in for the Bukkit server's block events, which cannot be had here.
package org.bukkit.event.block

import org.bukkit.block.Block
import org.bukkit.block.BlockFace
import org.bukkit.event.Cancellable
import org.bukkit.event.Event

/**
 * Every block event here is cancellable, unlike Bukkit, where BlockEvent itself is not and only
 * some subclasses implement Cancellable.
 */
abstract class BlockEvent(private val block: Block) : Event(), Cancellable {
    private var cancelled = false
    fun getBlock() = block
    override fun isCancelled() = cancelled
    override fun setCancelled(cancel: Boolean) { cancelled = cancel }
}

class BlockFromToEvent(block: Block, private val toBlock: Block) : BlockEvent(block) {
    fun getToBlock() = toBlock
}

class BlockPlaceEvent(placedBlock: Block) : BlockEvent(placedBlock)

abstract class BlockPistonEvent(piston: Block, private val blocks: List<Block>, private val direction: BlockFace) : BlockEvent(piston) {
    fun getBlocks() = blocks
    fun getDirection() = direction
}

class BlockPistonExtendEvent(piston: Block, blocks: List<Block>, direction: BlockFace) : BlockPistonEvent(piston, blocks, direction)
class BlockPistonRetractEvent(piston: Block, blocks: List<Block>, direction: BlockFace) : BlockPistonEvent(piston, blocks, direction)
