// A stand-in for the Bukkit server's block API, which cannot be had here.
package org.bukkit.block

import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.World

interface Block {
    fun getType(): Material
    fun setType(type: Material)
    fun getRelative(face: BlockFace): Block
    fun getWorld(): World
    fun getLocation(): Location
}

enum class BlockFace(val modX: Int, val modY: Int, val modZ: Int) {
    NORTH(0, 0, -1), EAST(1, 0, 0), SOUTH(0, 0, 1), WEST(-1, 0, 0), UP(0, 1, 0), DOWN(0, -1, 0)
}
