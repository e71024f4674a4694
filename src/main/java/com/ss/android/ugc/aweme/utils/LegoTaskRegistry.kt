package com.ss.android.ugc.aweme.utils

import com.ss.android.ugc.aweme.lego.LegoTask
import java.util.concurrent.ConcurrentHashMap

/**
 * Launch tasks registered by name through LegoTaskHelper.registerTask, so a screen can pull one
 * forward (LegoTaskHelper.runAndRemoveTask) when it needs its work done now.
 */
object LegoTaskRegistry {
    private val tasks = ConcurrentHashMap<String, LegoTask>()

    @JvmStatic
    fun putTask(task: LegoTask, name: String) {
        tasks[name] = task
    }

    @JvmStatic
    fun getTask(name: String): LegoTask? = tasks[name]

    @JvmStatic
    fun removeTask(name: String) {
        tasks.remove(name)
    }
}
