/*
 * Loads the plugin once for the whole class from the plugin.yml on the test class path. It then
 * fires block events at it through the plugin manager and checks block types, cancellation and
 * recorded effects. The plugin, its handlers and the scheduler's clock are static and shared by
 * every test, while each test gets a fresh world.
 */
package org.selrira.calcitegenerator;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.event.block.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.*;

/** The plugin as the stand-in server loads it from plugin.yml, in a world where (0, 1, 0) is the lava's cell. */
class CalciteListenerTest {
    private static JavaPlugin plugin;
    private final StubWorld world = new StubWorld();
    private final Block cell = world.getBlockAt(0, 1, 0);

    @BeforeAll
    static void enable() {
        // The tests run bStats from its own jar, not relocated into the plugin's.
        System.setProperty("bstats.relocatecheck", "false");
        // load creates and enables the class that each plugin.yml names as main, so the property
        // above must already be set; the first plugin found is kept.
        plugin = Bukkit.plugins.load(CalciteListenerTest.class.getClassLoader()).get(0);
    }

    private Block set(int x, int y, int z, Material type) {
        Block block = world.getBlockAt(x, y, z);
        block.setType(type);
        return block;
    }

    @Test
    void enablingStartsTheListenerAndMetrics() {
        assertTrue(plugin.isEnabled());
        // The data folder's parent is the folder beside the plugin's jar or classes, where
        // enabling is expected to leave the metrics config.
        assertTrue(new File(plugin.getDataFolder().getParentFile(), "bStats/config.yml").isFile());
    }

    @Test
    void lavaFlowingIntoTheArrangementTurnsToCalciteButNotWithoutBlueIceOrAmethyst() {
        set(0, 0, 0, AMETHYST_BLOCK);
        BlockFromToEvent flow = new BlockFromToEvent(set(0, 1, 1, LAVA), cell);
        set(6, 1, 0, BLUE_ICE);
        // This lava flows into (5, 1, 0), which has ice east of it but no amethyst under it.
        BlockFromToEvent withoutAmethyst = new BlockFromToEvent(set(5, 1, 1, LAVA), world.getBlockAt(5, 1, 0));
        Bukkit.plugins.callEvent(flow);
        Bukkit.plugins.callEvent(withoutAmethyst);
        assertFalse(flow.isCancelled() || withoutAmethyst.isCancelled());
        assertTrue(world.effects.isEmpty());

        set(1, 1, 0, BLUE_ICE);
        // The same event is fired again, now that ice sits east of the cell.
        Bukkit.plugins.callEvent(flow);
        assertEquals(CALCITE, cell.getType());
        assertTrue(flow.isCancelled());
        assertEquals(List.of("sound BLOCK_FIRE_EXTINGUISH BLOCKS at 0.5 1.5 0.5", "particles 7 SMOKE_LARGE at 0.5 2.15 0.5"),
                world.effects);
    }

    @Test
    void placingBlueIceOrAmethystTurnsTheLavaToCalciteUnlessTheEventIsCancelled() {
        set(0, 1, 0, LAVA);
        set(0, 0, 0, AMETHYST_BLOCK);
        BlockPlaceEvent place = new BlockPlaceEvent(set(1, 1, 0, BLUE_ICE));
        place.setCancelled(true);
        // A handler marked ignoreCancelled is skipped for a cancelled event, and the lava is
        // expected to stay.
        Bukkit.plugins.callEvent(place);
        assertEquals(LAVA, cell.getType());
        place.setCancelled(false);
        Bukkit.plugins.callEvent(place);
        assertEquals(CALCITE, cell.getType());

        Block lava = set(5, 1, 0, LAVA);
        set(6, 1, 0, BLUE_ICE);
        Bukkit.plugins.callEvent(new BlockPlaceEvent(set(5, 0, 0, AMETHYST_BLOCK)));
        assertEquals(CALCITE, lava.getType());
    }

    /** The server moves the blocks itself; the listener's check comes three ticks later. */
    @Test
    void aPistonMoveIsCheckedOnceThreeTicksHavePassed() {
        set(0, 1, 0, LAVA);
        set(0, 0, 0, AMETHYST_BLOCK);
        Block piston = world.getBlockAt(3, 1, 0);
        Bukkit.plugins.callEvent(new BlockPistonExtendEvent(piston, List.of(world.getBlockAt(2, 1, 0)), BlockFace.WEST));
        set(1, 1, 0, BLUE_ICE);
        // The scheduler is shared, so its clock may already be past zero; a task queued at tick n
        // with delay 3 runs at n + 3, on the third tick from here.
        Bukkit.scheduler.tick();
        Bukkit.scheduler.tick();
        assertEquals(LAVA, cell.getType());
        Bukkit.scheduler.tick();
        assertEquals(CALCITE, cell.getType());

        Block lava = set(5, 1, 0, LAVA);
        set(6, 1, 0, BLUE_ICE);
        // The retracted block at (5, -1, 0) moves up to (5, 0, 0), under the lava, where the
        // amethyst is then set by hand.
        Bukkit.plugins.callEvent(new BlockPistonRetractEvent(piston, List.of(world.getBlockAt(5, -1, 0)), BlockFace.UP));
        set(5, 0, 0, AMETHYST_BLOCK);
        Bukkit.scheduler.tick();
        Bukkit.scheduler.tick();
        Bukkit.scheduler.tick();
        assertEquals(CALCITE, lava.getType());
    }
}
