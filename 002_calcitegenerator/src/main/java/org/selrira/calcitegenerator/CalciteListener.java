/*
 * Turns a block into calcite when it sits on an amethyst block and has blue ice on one of its four
 * horizontal sides. Three things trigger the check: lava flowing into a block, a player placing
 * blue ice or amethyst, and a piston moving either block. All paths end in tryCreateCalcite, which
 * plays a hiss and spawns smoke when it converts.
 */
package org.selrira.calcitegenerator;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.plugin.Plugin;

public class CalciteListener implements Listener {

    private final Plugin plugin;

    public CalciteListener(Plugin plugin) {
        this.plugin = plugin;
    }

    private static final BlockFace[] HORIZONTAL_FACES = {BlockFace.NORTH, BlockFace.SOUTH, BlockFace.EAST, BlockFace.WEST};
    /**
     * Blue ice looks for lava beside it, which matches the horizontal ice test in
     * tryCreateCalcite.
     */
    private static final BlockFace[] ICE_FACES = HORIZONTAL_FACES;
    /**
     * Amethyst looks only upward, because the lava must rest on top of it.
     */
    private static final BlockFace[] AMETHYST_FACES = {BlockFace.UP};

    @EventHandler
    public void onLavaFlow(BlockFromToEvent event) {
        Block block = event.getBlock();
        if (block.getType() != Material.LAVA) {return;}
        // The destination block is tested, not the flowing lava, and its type is never checked. On
        // success the flow is cancelled so it does not overwrite the new calcite.
        if (this.tryCreateCalcite(event.getToBlock())) {
            event.setCancelled(true);
        }
    }

    /**
     * MONITOR with ignoreCancelled runs only for placements that stand after other handlers. Both
     * place handlers see every placement, and checkForLavaAndTry filters by material.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBlueIcePlace(BlockPlaceEvent event) {
        checkForLavaAndTry(event.getBlock(), Material.BLUE_ICE, ICE_FACES);
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onAmethystPlace(BlockPlaceEvent event) {
        checkForLavaAndTry(event.getBlock(), Material.AMETHYST_BLOCK, AMETHYST_FACES);
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBlueIcePiston(BlockPistonExtendEvent event) {pistonCheck(event.getBlocks(), event.getDirection(), Material.BLUE_ICE, ICE_FACES);}

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBlueIcePiston(BlockPistonRetractEvent event) {pistonCheck(event.getBlocks(), event.getDirection(), Material.BLUE_ICE, ICE_FACES);}

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onAmethystPiston(BlockPistonExtendEvent event) {pistonCheck(event.getBlocks(), event.getDirection(), Material.AMETHYST_BLOCK, AMETHYST_FACES);}

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onAmethystPiston(BlockPistonRetractEvent event) {pistonCheck(event.getBlocks(), event.getDirection(), Material.AMETHYST_BLOCK, AMETHYST_FACES);}

    /**
     * The listed blocks are pre-move positions. Three ticks later, each block's neighbour in the
     * event's direction is where it landed. One task is scheduled per moved block.
     */
    private void pistonCheck(List<Block> blocks, BlockFace direction, Material material, BlockFace[] faces){
        for (Block block : blocks){
            // check the moved block's new position once the piston has finished moving it
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                Block target = block.getRelative(direction);
                checkForLavaAndTry(target, material, faces);
            }, 3);
        }
    }
    /**
     * Stops at the first lava neighbour in face order, whether or not conversion succeeds.
     */
    private void checkForLavaAndTry(Block block, Material material, BlockFace[] faces){
        if (block.getType() != material){return;}
        for (BlockFace face : faces){
            Block relative = block.getRelative(face);
            if (relative.getType() == Material.LAVA){
                tryCreateCalcite(relative);
                return;
            }
        }
    }

    /**
     * Returns true only when it converts. It needs amethyst directly below and blue ice on any
     * horizontal side.
     */
    private boolean tryCreateCalcite(Block lava) {

        if (lava.getRelative(BlockFace.DOWN).getType() != Material.AMETHYST_BLOCK){return false;}

        for (BlockFace face : HORIZONTAL_FACES) {
            if (lava.getRelative(face).getType() == Material.BLUE_ICE) {
                lava.setType(Material.CALCITE);
                World world = lava.getWorld();
                // Adding 0.5 to each axis centres the effects in the block.
                Location location = lava.getLocation().add(0.5, 0.5, 0.5);
                world.playSound(location, Sound.BLOCK_FIRE_EXTINGUISH, SoundCategory.BLOCKS, 0.5f, 2.0f);
                // Seven smoke particles appear 1.15 above the block base, spread 0.4 horizontally
                // and 0.1 vertically, with zero speed.
                world.spawnParticle(Particle.SMOKE_LARGE, location.clone().add(0, 0.65, 0), 7, 0.4, 0.1, 0.4, 0);

                return true;
            }
        }
        return false;
    }
}
