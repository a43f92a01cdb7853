// A stand-in for the Bukkit server's plugin API and loader, which cannot be had here.
package org.bukkit.plugin

import java.io.File
import java.io.InputStream
import java.net.URI
import java.util.logging.Logger
import org.bukkit.event.Cancellable
import org.bukkit.event.Event
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.plugin.java.JavaPlugin
import org.yaml.snakeyaml.Yaml

interface Plugin {
    fun getDescription(): PluginDescriptionFile
    fun getLogger(): Logger
}

interface PluginManager {
    fun registerEvents(listener: Listener, plugin: Plugin)
    fun callEvent(event: Event)
}

class PluginDescriptionFile(stream: InputStream) {
    private val yaml: Map<String, Any> = Yaml().load(stream)
    fun getName() = "${yaml["name"]}"
    fun getVersion() = "${yaml["version"]}"
    fun getMain() = "${yaml["main"]}"
}

class SimplePluginManager : PluginManager {
    private val handlers = mutableListOf<Pair<EventHandler, (Event) -> Unit>>()

    /** Creates and enables the plugin of each plugin.yml that [loader] finds; its data folder lies beside its jar. */
    fun load(loader: ClassLoader): List<JavaPlugin> = loader.getResources("plugin.yml").toList().map { url ->
        val description = url.openStream().use(::PluginDescriptionFile)
        val plugin = loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance() as JavaPlugin
        val file = File(URI(url.toString().removePrefix("jar:").substringBefore("!").removeSuffix("/plugin.yml")))
        println("Enabling ${description.getName()} ${description.getVersion()}")
        plugin.apply { enable(description, File(file.parentFile, description.getName())) }
    }

    override fun registerEvents(listener: Listener, plugin: Plugin) {
        for (method in listener.javaClass.methods) {
            val info = method.getAnnotation(EventHandler::class.java) ?: continue
            handlers += info to { event -> if (method.parameterTypes[0].isInstance(event)) method.invoke(listener, event) }
        }
    }

    /** Calls the handlers in priority order; those that ignore cancelled events skip a cancelled one. */
    override fun callEvent(event: Event) {
        for ((info, handler) in handlers.sortedBy { it.first.priority }) {
            if (!info.ignoreCancelled || (event as? Cancellable)?.isCancelled() != true) handler(event)
        }
    }
}
