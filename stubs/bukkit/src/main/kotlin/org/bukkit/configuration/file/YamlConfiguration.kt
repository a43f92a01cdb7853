// A stand-in for the Bukkit server's YAML configuration, which cannot be had here; SnakeYAML does the work.
package org.bukkit.configuration.file

import java.io.File
import org.yaml.snakeyaml.Yaml

class YamlConfiguration {
    private val values = LinkedHashMap<String, Any?>()
    private val defaults = LinkedHashMap<String, Any?>()
    private val options = YamlConfigurationOptions()

    /**
     * Paths are flat keys here, while Bukkit splits a path at its dots into nested sections.
     */
    fun isSet(path: String) = path in values
    fun addDefault(path: String, value: Any?) { defaults[path] = value }
    fun options() = options
    fun getBoolean(path: String, def: Boolean) = values[path] as? Boolean ?: def
    fun getString(path: String) = values[path]?.toString()

    fun save(file: File) {
        if (options.copyDefaults) defaults.forEach(values::putIfAbsent)
        file.parentFile?.mkdirs()
        file.writeText(options.header.lines().joinToString("") { "# $it\n" } + Yaml().dump(values))
    }

    companion object {
        @JvmStatic
        fun loadConfiguration(file: File) = YamlConfiguration().apply {
            if (file.isFile) file.reader().use { Yaml().load<Map<String, Any?>>(it)?.let(values::putAll) }
        }
    }
}

class YamlConfigurationOptions {
    internal var header = ""
    internal var copyDefaults = false

    fun header(value: String) = apply { header = value }
    fun copyDefaults(value: Boolean) = apply { copyDefaults = value }
}
