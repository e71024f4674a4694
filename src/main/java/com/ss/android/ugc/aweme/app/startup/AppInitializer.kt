/*
 * Sets up application startup. A lazily opened Keva repository holds run state. initAppContext
 * passes a configuration built from fixed values and hosts to AppContextHolder. initLego registers
 * a component, a stage adapter and a stage listener with LegoManager. The component resolves the
 * current process name to an id and a mode, and the listener writes each cold boot stage's ordinal
 * into the run-state repository, in the main process only.
 */
package com.ss.android.ugc.aweme.app.startup

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.SparseBooleanArray
import com.bytedance.ies.ugc.appcontext.AppContextConfig
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.ies.ugc.appcontext.AppLifecycle
import com.bytedance.keva.Keva
import com.ss.android.ugc.aweme.base.BaseActivity
import com.ss.android.ugc.aweme.lego.LegoManager
import com.ss.android.ugc.aweme.lego.boot.ColdBootStage
import com.ss.android.ugc.aweme.lego.component.LegoComponent
import com.ss.android.ugc.aweme.lego.component.ProcessInfo
import com.ss.android.ugc.aweme.lego.component.ProcessStarter
import com.ss.android.ugc.aweme.lego.component.StageAdapter
import com.ss.android.ugc.aweme.lego.component.StageDescriptor
import com.ss.android.ugc.aweme.lego.component.StageListener
import com.ss.android.ugc.aweme.lego.component.TypeToken
import com.ss.android.ugc.aweme.lego.util.ProcessUtils
import com.ss.android.ugc.aweme.lego.process.ProcessTarget
import com.ss.android.ugc.aweme.legoImp.task.ProcessExceptionTask

object AppInitializer {
    /**
     * Opened on the first read of value; the default lazy is synchronized, so concurrent first
     * calls open it once.
     */
    private val runStateLazy = lazy {
        Keva.getRepoSync("main_process_runstate", 1)
    }

    @JvmStatic
    fun getRunStateKeva(): Keva {
        return runStateLazy.value
    }

    @JvmStatic
    fun initAppContext(app: Application) {
        AppContextHolder.a(AppContextConfig.a(app) {
            it.a(4082)
            it.b("clipshow_tv")
            it.a("Clipshow")
            it.b(5)
            it.a(false)
            it.c("12.3.7.1")
            it.a(1203071L)
            it.e("clipshow_tv")
            it.d("reelmaker")
            it.b(true)
            it.a(object : AppLifecycle.ActivityFilter {
                override fun a(activity: Activity?): Boolean {
                    // Null activities and BaseActivity subclasses give false; any other activity
                    // gives true.
                    return when (activity) {
                        null -> false
                        !is BaseActivity -> true
                        else -> false
                    }
                }
            })
        })
        AppContextHolder.a("api.host.example",
            "ichannel.host.example",
            "api.host.example")
    }

    @JvmStatic
    fun initLego(app: Application) {
        // Process names not in this map give id 0 in getProcess.
        val processMap = HashMap<String, Int>().apply {
            put("com.zhiliaoapp.musically.go", 1)
            put("com.zhiliaoapp.musically.go:push", 2)
        }
        // Ids set true here give PRISON; ids absent read as false and give NORMAL.
        val processMaskPrison = SparseBooleanArray().apply {
            put(16, true)
            put(8, true)
        }

        LegoManager.a(object : LegoComponent {
            override fun a(): Context {
                return app
            }

            override fun c(): ProcessTarget {
                return object : ProcessTarget {
                    override fun getProcess(): Int {
                        return processMap[ProcessUtils.getProcessName(app)] ?: 0
                    }

                    override fun getMode(): ProcessTarget.ProcessMode {
                        // Checks run in order, so id 0 gives WILD before the mask is read; e.g.
                        // "com.zhiliaoapp.musically.go" maps to 1, which is not in the mask, so
                        // NORMAL.
                        return when {
                            getProcess() == 0 -> ProcessTarget.ProcessMode.WILD
                            processMaskPrison[getProcess()] -> ProcessTarget.ProcessMode.PRISON
                            else -> ProcessTarget.ProcessMode.NORMAL
                        }
                    }
                }
            }

            override fun b(): ProcessStarter {
                return object : ProcessStarter {
                    override fun execute(info: ProcessInfo?) {
                        LegoManager
                            .l().a(ProcessExceptionTask(info)).a()
                    }
                }
            }
        })

        LegoManager.a(StageAdapter(object :
            TypeToken<StageDescriptor>() {}))

        LegoManager.a(object : StageListener {
            override fun a(stage: ColdBootStage?) {
                // Other processes return early, so only the main process records run state.
                if (!ProcessUtils.isMainProcess(app)) {
                    return
                }

                // A null stage throws here; the stored value is the enum ordinal, so the first
                // ColdBootStage constant stores 0.
                getRunStateKeva().storeInt("runstate", stage!!.ordinal)
            }
        })
    }
}
