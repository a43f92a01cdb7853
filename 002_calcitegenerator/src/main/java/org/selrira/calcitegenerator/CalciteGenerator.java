/*
 * Registers the calcite listener with the server's plugin manager on enable, then starts bStats
 * metrics with the plugin id; disabling does nothing.
 */
package org.selrira.calcitegenerator;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class CalciteGenerator extends JavaPlugin {

    @Override
    public void onEnable() {
        Bukkit.getPluginManager().registerEvents(new CalciteListener(this), this);
        // bStats plugin id
        int pluginId = 0;
        new Metrics(this, pluginId);

    }

    @Override
    public void onDisable() {

    }
}
