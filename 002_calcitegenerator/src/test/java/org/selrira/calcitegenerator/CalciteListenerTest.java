package org.selrira.calcitegenerator;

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
        assertTrue(new File(plugin.getDataFolder().getParentFile(), "bStats/config.yml").isFile());
    }

    @Test
    void lavaFlowingIntoTheArrangementTurnsToCalcite() {
        set(0, 0, 0, Material.AMETHYST_BLOCK);
        set(1, 1, 0, Material.BLUE_ICE);
        BlockFromToEvent flow = new BlockFromToEvent(set(0, 1, 1, Material.LAVA), cell);
        Bukkit.plugins.callEvent(flow);
        assertEquals(Material.CALCITE, cell.getType());
        assertTrue(flow.isCancelled());
        assertEquals(List.of("sound BLOCK_FIRE_EXTINGUISH BLOCKS at 0.5 1.5 0.5", "particles 7 SMOKE_LARGE at 0.5 2.15 0.5"),
                world.effects);
    }

    @Test
    void lavaStaysWithoutBlueIceOrAmethyst() {
        set(0, 0, 0, Material.AMETHYST_BLOCK);
        BlockFromToEvent withoutIce = new BlockFromToEvent(set(0, 1, 1, Material.LAVA), cell);
        set(6, 1, 0, Material.BLUE_ICE);
        BlockFromToEvent withoutAmethyst = new BlockFromToEvent(set(5, 1, 1, Material.LAVA), world.getBlockAt(5, 1, 0));
        Bukkit.plugins.callEvent(withoutIce);
        Bukkit.plugins.callEvent(withoutAmethyst);
        assertFalse(withoutIce.isCancelled() || withoutAmethyst.isCancelled());
        assertEquals(Material.AIR, cell.getType());
        assertTrue(world.effects.isEmpty());
    }

    @Test
    void placingBlueIceOrAmethystTurnsTheLavaToCalcite() {
        set(0, 1, 0, Material.LAVA);
        set(0, 0, 0, Material.AMETHYST_BLOCK);
        Bukkit.plugins.callEvent(new BlockPlaceEvent(set(1, 1, 0, Material.BLUE_ICE)));
        assertEquals(Material.CALCITE, cell.getType());

        Block lava = set(5, 1, 0, Material.LAVA);
        set(6, 1, 0, Material.BLUE_ICE);
        Bukkit.plugins.callEvent(new BlockPlaceEvent(set(5, 0, 0, Material.AMETHYST_BLOCK)));
        assertEquals(Material.CALCITE, lava.getType());
    }

    @Test
    void aCancelledPlacementChangesNothing() {
        set(0, 1, 0, Material.LAVA);
        set(0, 0, 0, Material.AMETHYST_BLOCK);
        BlockPlaceEvent place = new BlockPlaceEvent(set(1, 1, 0, Material.BLUE_ICE));
        place.setCancelled(true);
        Bukkit.plugins.callEvent(place);
        assertEquals(Material.LAVA, cell.getType());
    }

    @Test
    void aPistonMoveIsCheckedOnceThreeTicksHavePassed() {
        set(0, 1, 0, Material.LAVA);
        set(0, 0, 0, Material.AMETHYST_BLOCK);
        Block piston = set(3, 1, 0, Material.AIR);
        Block ice = set(2, 1, 0, Material.BLUE_ICE);
        Bukkit.plugins.callEvent(new BlockPistonExtendEvent(piston, List.of(ice), BlockFace.WEST));
        ice.setType(Material.AIR);
        set(1, 1, 0, Material.BLUE_ICE);
        Bukkit.scheduler.tick();
        Bukkit.scheduler.tick();
        assertEquals(Material.LAVA, cell.getType());
        Bukkit.scheduler.tick();
        assertEquals(Material.CALCITE, cell.getType());

        Block lava = set(5, 1, 0, Material.LAVA);
        set(6, 1, 0, Material.BLUE_ICE);
        Block amethyst = set(5, -1, 0, Material.AMETHYST_BLOCK);
        Bukkit.plugins.callEvent(new BlockPistonRetractEvent(piston, List.of(amethyst), BlockFace.UP));
        amethyst.setType(Material.AIR);
        set(5, 0, 0, Material.AMETHYST_BLOCK);
        for (int tick = 0; tick < 3; tick++) {
            Bukkit.scheduler.tick();
        }
        assertEquals(Material.CALCITE, lava.getType());
    }
}
