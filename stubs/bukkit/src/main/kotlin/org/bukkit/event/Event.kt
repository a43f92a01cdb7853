// A stand-in for the Bukkit server's event API, which cannot be had here.
package org.bukkit.event

@Retention(AnnotationRetention.RUNTIME)
annotation class EventHandler(val priority: EventPriority = EventPriority.NORMAL, val ignoreCancelled: Boolean = false)

enum class EventPriority { LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR }

interface Listener

abstract class Event

interface Cancellable {
    fun isCancelled(): Boolean
    fun setCancelled(cancel: Boolean)
}
