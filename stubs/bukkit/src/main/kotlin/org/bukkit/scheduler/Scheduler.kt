// A stand-in for the Bukkit server's scheduler, which cannot be had here.
package org.bukkit.scheduler

import org.bukkit.plugin.Plugin

interface BukkitTask

interface BukkitScheduler {
    fun runTask(plugin: Plugin, task: Runnable): BukkitTask
    fun runTaskLater(plugin: Plugin, task: Runnable, delay: Long): BukkitTask
}

/** Runs each task once [tick] has been called as many times as its delay asks. */
class StubScheduler : BukkitScheduler {
    private var now = 0L
    private val tasks = mutableListOf<Pair<Long, Runnable>>()

    override fun runTask(plugin: Plugin, task: Runnable) = runTaskLater(plugin, task, 0)

    override fun runTaskLater(plugin: Plugin, task: Runnable, delay: Long): BukkitTask {
        tasks += now + delay to task
        return object : BukkitTask {}
    }

    fun tick() {
        now++
        tasks.filter { it.first <= now }.also { tasks -= it }.forEach { it.second.run() }
    }
}
