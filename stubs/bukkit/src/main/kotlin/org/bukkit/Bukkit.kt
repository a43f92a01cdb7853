// A stand-in for the Bukkit server, which cannot be had here: only the members that the plugin and bStats call.
package org.bukkit

import org.bukkit.block.Block
import org.bukkit.block.BlockFace
import org.bukkit.plugin.PluginManager
import org.bukkit.plugin.SimplePluginManager
import org.bukkit.scheduler.BukkitScheduler
import org.bukkit.scheduler.StubScheduler

object Bukkit {
    /** The stand-in server's own plugin manager and scheduler, for runs and tests. */
    @JvmField val plugins = SimplePluginManager()
    @JvmField val scheduler = StubScheduler()

    @JvmStatic fun getPluginManager(): PluginManager = plugins
    @JvmStatic fun getScheduler(): BukkitScheduler = scheduler
}

class Location(var x: Double, var y: Double, var z: Double) : Cloneable {
    fun add(x: Double, y: Double, z: Double) = apply { this.x += x; this.y += y; this.z += z }
    public override fun clone() = super.clone() as Location
    override fun toString() = "$x $y $z"
}

enum class Material { AIR, LAVA, BLUE_ICE, AMETHYST_BLOCK, CALCITE }
enum class Particle { SMOKE_LARGE }
enum class Sound { BLOCK_FIRE_EXTINGUISH }
enum class SoundCategory { BLOCKS }

interface World {
    fun playSound(location: Location, sound: Sound, category: SoundCategory, volume: Float, pitch: Float)
    fun spawnParticle(particle: Particle, location: Location, count: Int, dx: Double, dy: Double, dz: Double, extra: Double)
}

/** A world that holds block types by position (AIR where nothing was set) and records its sounds and particles. */
class StubWorld : World {
    private val types = HashMap<List<Int>, Material>()
    @JvmField val effects = mutableListOf<String>()

    fun getBlockAt(x: Int, y: Int, z: Int): Block = StubBlock(listOf(x, y, z))

    override fun playSound(location: Location, sound: Sound, category: SoundCategory, volume: Float, pitch: Float) {
        effects += "sound $sound $category at $location"
    }

    override fun spawnParticle(particle: Particle, location: Location, count: Int, dx: Double, dy: Double, dz: Double, extra: Double) {
        effects += "particles $count $particle at $location"
    }

    private inner class StubBlock(val at: List<Int>) : Block {
        override fun getType() = types[at] ?: Material.AIR
        override fun setType(type: Material) { types[at] = type }
        override fun getWorld(): World = this@StubWorld
        override fun getLocation() = Location(at[0] + 0.0, at[1] + 0.0, at[2] + 0.0)
        override fun getRelative(face: BlockFace): Block = StubBlock(listOf(at[0] + face.modX, at[1] + face.modY, at[2] + face.modZ))
    }
}
