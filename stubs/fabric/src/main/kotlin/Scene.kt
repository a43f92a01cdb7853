// The README's example for the stand-in Minecraft with Fabric: launches the mods on the class path as a server,
// then lets lava flow into a cell with an amethyst block below and blue ice beside.
import net.fabricmc.loader.Loader
import net.minecraft.*

fun main() {
    Loader.launch("server")
    val world = class_3218()
    val cell = class_2338(0, 1, 0)
    world.method_8652(cell.method_10074(), class_2246.field_27159.method_9564(), 3)
    world.method_8652(cell.method_10093(class_2350.field_11034), class_2246.field_10384.method_9564(), 3)
    val lava = class_3612.field_15907
    lava.method_15745(world, cell, world.method_8320(cell), class_2350.field_11039, lava.method_15785())
    println("The cell the lava flowed into: ${world.method_8320(cell).method_26204()}")
    world.effects.forEach(::println)
}
