/*
 * Factories for four startup tasks, each wrapping the given Runnable under a fixed name that
 * InitTask.isEnabled maps to an experiment flag; the cache-directory and MDL start tasks read the
 * same flag.
 */
package com.ss.android.ugc.playerkit.startup.task

object InitTasks {

    fun cacheDirTask(runnable: Runnable): InitTask {
        return InitTask.create("TASK_INIT_CACHE_DIR", runnable)
    }

    fun mdlStartTask(runnable: Runnable): InitTask {
        return InitTask.create("TASK_MDL_START", runnable)
    }

    fun preloadImplTask(runnable: Runnable): InitTask {
        return InitTask.create("TASK_PRELOAD_MANAGER_SERVICE_IMPL_INIT", runnable)
    }

    fun preloadServiceTask(runnable: Runnable): InitTask {
        return InitTask.create("TASK_PRELOAD_MANAGER_SERVICE_INIT", runnable)
    }
}
