/*
 * Drives the Fabric mod through the game's own calls: fluid flow, world writes, piston pushes and
 * block-item placement. Each test then checks the blocks left in the world and the effects the
 * world recorded. JUnit makes a new instance for each test, so every test starts on an empty
 * server world. In that world (0, 1, 0) is the lava's cell, (0, 0, 0) lies under it and (1, 1, 0)
 * lies east of it.
 */
package org.selrira.calcitegenerator

import net.fabricmc.loader.Loader
import net.minecraft.*
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

/** The mod through the game's own calls, with its mixins applied by the stand-in loader's java agent. */
class CalciteGeneratorTest {
    private val world = class_3218()
    private val cell = class_2338(0, 1, 0)
    private val east = class_2338(1, 1, 0)
    private val lava = class_2246.field_10164
    private val amethyst = class_2246.field_27159
    private val ice = class_2246.field_10384
    private val calcite = class_2246.field_27114

    /**
     * Pairs are written in argument order with flags 3, so the last pair is the write that
     * completes an arrangement.
     */
    private fun class_1937.set(vararg blocks: Pair<class_2338, class_2248>) = blocks.forEach { method_8652(it.first, it.second.method_9564(), 3) }
    private fun class_1937.at(vararg pos: class_2338) = pos.map { method_8320(it).method_26204() }

    @Test
    fun `the loader applies the four mixins and calls the entrypoints of each launch`() {
        // launch returns the entrypoint instances it created, the main ones before the client or
        // fabric-datagen ones, so the order of each list is checked too.
        assertEquals(listOf("CalciteGenerator", "CalciteGeneratorClient"), Loader.launch("client").map { it.javaClass.simpleName })
        assertEquals(listOf("CalciteGenerator", "CalciteGeneratorDataGenerator"), Loader.launch("datagen").map { it.javaClass.simpleName })
        val handlers = mapOf(class_3609::class to "onTryFlow", class_1937::class to "onSetBlockState", class_2674::class to "onPistonMove", class_1747::class to "afterPlace")
        // Mixin merges a handler into its target under a longer generated name, so a method only
        // has to contain the handler's name.
        handlers.forEach { (target, handler) -> assertTrue(target.java.declaredMethods.any { handler in it.name }, handler) }
    }

    @Test
    fun `lava flowing into the arrangement turns to calcite with sound and smoke`() {
        world.set(class_2338(0, 0, 0) to amethyst, east to ice)
        val flowing = class_3612.field_15907
        flowing.method_15745(world, cell, world.method_8320(cell), class_2350.field_11039, flowing.method_15785())
        assertEquals(listOf(calcite), world.at(cell))
        // The cell (0, 1, 0) gives the centre 0.5, 1.5, 0.5 for the sound, and the smoke is
        // expected 0.65 higher, at y 2.15.
        assertEquals(listOf("sound block.fire.extinguish at 0.5 1.5 0.5", "particles 7 large_smoke at 0.5 2.15 0.5"), world.effects)
    }

    @Test
    fun `blue ice or amethyst written last turns the lava to calcite on a server world only, and neither alone does`() {
        // This world reports itself as a client through method_8608 and keeps no effects list.
        val client = object : class_1937(true) {}
        for (w in listOf(world, client)) w.set(cell to lava, class_2338(0, 0, 0) to amethyst, east to ice)
        world.set(class_2338(5, 1, 0) to lava, class_2338(6, 1, 0) to ice, class_2338(5, 0, 0) to amethyst)
        // At (9, 1, 0) the lava has amethyst under it but no ice beside it; at (9, 5, 0) it has
        // ice to the west but nothing under it.
        world.set(class_2338(9, 1, 0) to lava, class_2338(9, 0, 0) to amethyst, class_2338(9, 5, 0) to lava, class_2338(8, 5, 0) to ice)
        assertEquals(listOf(calcite, calcite, lava, lava), world.at(cell, class_2338(5, 1, 0), class_2338(9, 1, 0), class_2338(9, 5, 0)))
        assertEquals(listOf(lava), client.at(cell))
    }

    @Test
    fun `a piston pushing blue ice beside lava checks the amethyst under the lava, not under the ice`() {
        world.set(cell to lava, class_2338(0, 0, 0) to amethyst, class_2338(2, 1, 0) to ice)
        world.set(class_2338(0, 1, 5) to lava, class_2338(1, 0, 5) to amethyst, class_2338(2, 1, 5) to ice)
        // Pushing west from x 3, method_11537 lists the ice at x 2 and stops at the air at x 1.
        // One block is within twelve, so it returns true, and it moves nothing itself.
        for (z in listOf(0, 5)) assertTrue(class_2674(world, class_2338(3, 1, z), class_2350.field_11039).method_11537())
        // At z 5 the ice would land over the amethyst at (1, 0, 5), but no amethyst lies under the
        // lava, so the lava is expected to stay.
        assertEquals(listOf(calcite, lava), world.at(cell, class_2338(0, 1, 5)))
    }

    @Test
    fun `a placed block item reaches the listeners, but not after a failed placement or unregister`() {
        val calls = mutableListOf<List<Any>>()
        val listener = object : BlockPlacedListener {
            override fun onBlockPlaced(world: class_1937, hand: class_1268, pos: class_2338, state: class_2680, stack: class_1799) {
                calls += listOf(world, hand, pos, state, stack)
            }
        }
        val item = class_1747(amethyst)
        val stack = class_1799()
        val hand = class_1268.field_5808
        BlockPlacedEvents.register(listener)
        item.method_7712(class_1750(world, hand, stack, cell))
        // The cell now holds amethyst, so this placement returns field_5814 before it writes
        // anything or reaches the listener.
        assertEquals(class_1269.field_5814, item.method_7712(class_1750(world, hand, stack, cell)))
        BlockPlacedEvents.unregister(listener)
        item.method_7712(class_1750(world, hand, stack, east))
        assertEquals(listOf(listOf(world, hand, cell, amethyst.method_9564(), stack)), calls)
    }
}
