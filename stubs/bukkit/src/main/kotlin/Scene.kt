// The README's example for the stand-in Bukkit server: enables the plugin jars given, then plays one scene.
import java.io.File
import java.net.URLClassLoader
import kotlin.system.exitProcess
import org.bukkit.Bukkit
import org.bukkit.Material
import org.bukkit.StubWorld
import org.bukkit.event.block.BlockFromToEvent

fun main(args: Array<String>) {
    Bukkit.plugins.load(URLClassLoader(args.map { File(it).toURI().toURL() }.toTypedArray()))
    val world = StubWorld()
    world.getBlockAt(0, 0, 0).setType(Material.AMETHYST_BLOCK)
    world.getBlockAt(1, 1, 0).setType(Material.BLUE_ICE)
    val lava = world.getBlockAt(0, 1, 1).apply { setType(Material.LAVA) }
    val cell = world.getBlockAt(0, 1, 0)
    Bukkit.plugins.callEvent(BlockFromToEvent(lava, cell))
    println("The cell the lava flowed into: ${cell.getType()}")
    world.effects.forEach(::println)
    // bStats' timer thread would keep the server alive.
    exitProcess(0)
}
