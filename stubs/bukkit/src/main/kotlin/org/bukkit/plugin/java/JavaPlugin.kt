// A stand-in for the Bukkit server's JavaPlugin, which cannot be had here.
package org.bukkit.plugin.java

import java.io.File
import java.util.logging.Logger
import org.bukkit.plugin.Plugin
import org.bukkit.plugin.PluginDescriptionFile

abstract class JavaPlugin : Plugin {
    private lateinit var description: PluginDescriptionFile
    private lateinit var dataFolder: File
    private var enabled = false

    /** Called by the stand-in server's loader once it has created the plugin. */
    internal fun enable(description: PluginDescriptionFile, dataFolder: File) {
        this.description = description
        this.dataFolder = dataFolder
        enabled = true
        onEnable()
    }

    override fun getDescription() = description
    override fun getLogger(): Logger = Logger.getLogger(description.getName())
    fun getDataFolder() = dataFolder
    fun isEnabled() = enabled
    open fun onEnable() {}
    open fun onDisable() {}
}
