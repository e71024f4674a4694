/*
 * Runs at the BOOT_FINISH stage and applies six independent memory and rendering steps, each gated
 * by AbMock values, the app channel or the SDK level read through TvOptFlags. run calls them in a
 * fixed order with no surrounding try, so an exception from an earlier step stops the later ones;
 * only the MemorySponge step catches its own exceptions. The surface destructor step shares its
 * flag with SysMemOptBackGroundTask: mode 1 starts it here, mode 2 there.
 */
package com.ss.android.ugc.aweme.launcher.task.sysopt

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.bytedance.common.jato.jit.JitCodeCacheExpand
import com.bytedance.ies.abmock.AbMock
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.librarian.LazyLoad
import com.bytedance.platform.godzilla.memopt.MemorySponge
import com.bytedance.sysoptimizer.JitCodeCacheShrinker
import com.bytedance.sysoptimizer.MaliMemOptimizer
import com.bytedance.sysoptimizer.NativeAllocatorOptimizer
import com.bytedance.sysoptimizer.SurfaceDestructorFix
import com.ss.android.ugc.aweme.launcher.task.setting.CacheShrinkSettings
import com.ss.android.ugc.aweme.launcher.task.sysopt.config.TvOptFlags
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.lego.TaskType

class SysMemOptBootFinishTask : LegoTask {

    private val TAG = "SysMemOptBootFinishTask"

    private fun tryVMShrink(context: Context) {
        val jitCodeCacheSize =
            AbMock.getInstance().getInt(true, "tv_jit_code_cache_shrink", 31744, -1)
        var cmcStrategy = CacheShrinkSettings.get()
        // Zero or negative sizes, including the -1 passed as the trailing argument, skip the
        // shrink. A positive value such as 8192 is passed as it is, together with the strategy
        // from CacheShrinkSettings.
        if (jitCodeCacheSize > 0) {
            JitCodeCacheShrinker.shrink(context, jitCodeCacheSize, cmcStrategy)
        }
    }

    //粗力度native线程内存优化，会在bootFinish时触发收缩线程
    private fun tryShrinkNativeThread(context: Context) {
        val isNativeThreadShrinkImmediately =
            AbMock.getInstance().getBoolean(
                true,
                "tv_native_thread_shrink_immediate_v3",
                31744,
                false
            )

        if (isNativeThreadShrinkImmediately) {
            // 512 * 1024 gives 524288, the size argument passed to doShrinkNativeThread.
            NativeAllocatorOptimizer.doShrinkNativeThread(context, 512 * 1024)
        }
    }


    private fun tryOptMaliSwapBufferError(context: Context) {
        // Both conditions must hold, and the channel check runs first, so the AbMock flag is only
        // read when the channel matches.
        if (TextUtils.equals(AppContextHolder.getChannel(), TvOptFlags.FireTvDevice.getDeviceName()) &&
            AbMock.getInstance().getBoolean(
                true,
                "tv_opt_render_thread_get_error_firetv",
                31744,
                false
            )
        ) {
            MaliMemOptimizer.enableMaliGLErrorSkip(context, false)
            print("$TAG, tryOptMaliSwapBufferError run")
        }
    }

    //修复surface销毁异常问题
    private fun tryOptSurfaceDestructorInBF(context: Context) {
        if (TextUtils.equals(AppContextHolder.getChannel(), TvOptFlags.FireTvDevice.getDeviceName()) &&
            TvOptFlags.SurfaceDestructorFlags.isSurfaceDestructorFixModeOne()
        ) {
            SurfaceDestructorFix.start(context)
        }
    }

    //jit code cache保活 TE: Android 29-30，TF: Android 31-34
    private fun tryOptJitCodeCacheKeepAlive() {
        val sdkInt = Build.VERSION.SDK_INT
        // SDK 29 or 30 consults only the TE flag, and 31 to 34 only the TF flag. For example, SDK
        // 32 checks isJitKeepAliveTF and never reads the TE flag. Outside 29..34 nothing runs.
        if (sdkInt in 29..34) {
            if (sdkInt in 29..30 && TvOptFlags.JitKeepAliveTEFlag.isJitKeepAliveTE()) {
                JitCodeCacheExpand.keepAlive()
            } else if (sdkInt in 31..34 && TvOptFlags.JitKeepAliveTFFlag.isJitKeepAliveTF()) {
                JitCodeCacheExpand.keepAlive()
            }
        }
    }

    //启用MemorySponge
    private fun tryOptMemorySponge() {
        // Returns on API 28 (P) before the mode is read or any library is loaded.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            return
        }
        // Modes 1 and 2 both load the native library first and pass the same exchange value; any
        // other mode, including the default 0, does nothing. Each branch swallows its own
        // exception, so a failed library load does not escape the task.
        if (TvOptFlags.MemorySpongeMode.getMemorySpongeMode() == 1) {
            try {
                LazyLoad.loadLibrary("godzilla-memsponge")
                MemorySponge.enableMode1(TvOptFlags.MemoryExchangeValue.getMemoryExchangeValue())
            } catch (_: Exception) {
            }
        } else if (TvOptFlags.MemorySpongeMode.getMemorySpongeMode() == 2) {
            try {
                LazyLoad.loadLibrary("godzilla-memsponge")
                MemorySponge.enableMode2(TvOptFlags.MemoryExchangeValue.getMemoryExchangeValue())
            } catch (_: Exception) {
            }
        }
    }


    override fun run(context: Context) {
        //jit code cache收缩
        tryVMShrink(context)

        //native线程栈优化
        tryShrinkNativeThread(context)

        tryOptMaliSwapBufferError(context)

        tryOptSurfaceDestructorInBF(context)

        tryOptJitCodeCacheKeepAlive()

        tryOptMemorySponge()
    }

    override fun type(): TaskType {
        return TaskType.BOOT_FINISH
    }

}
