package com.ss.android.ugc.aweme.utils

import com.ss.android.ugc.aweme.lego.LegoTask
import java.util.concurrent.ConcurrentHashMap

/**
 * Backed by ConcurrentHashMap; each method returns the previous or found task, or null.
 */
object LegoTaskRegistry {

    private val tasks = ConcurrentHashMap<String, LegoTask>()


    fun putTask(legoTask: LegoTask, activeProcess: String) : LegoTask? {
        return tasks.put(activeProcess, legoTask)
    }

    fun getTask(activeProcess: String) : LegoTask? {
        return tasks[activeProcess]
    }

    fun removeTask(activeProcess: String)  : LegoTask? {
        return tasks.remove(activeProcess)
    }

}
