/*
 * Groups the AbMock-backed switches and the device constant that the two sysopt tasks read.
 * SurfaceDestructorFlags re-reads its integer key on every call. The JIT keep-alive, MemorySponge
 * mode and exchange-value holders each cache their first read for the life of the process, so
 * later changes to those keys are not seen. FireTvDevice supplies the string both tasks compare
 * against the app channel.
 */
package com.ss.android.ugc.aweme.launcher.task.sysopt.config

import com.bytedance.ies.abmock.AbMock

/**
 * 系统级优化属性
 */
object TvOptFlags {

    /*
    * FireTv surface 销毁异常问题修复开关
    * 1：表示在BOOT_FINISH阶段开启
    * 2：表示在BACKGROUND阶段开启
    * */
    object SurfaceDestructorFlags {
        /**
         * Both mode checks read the same key, so at most one returns true for a given value; 0,
         * the trailing argument, enables neither.
         */
        @JvmStatic
        fun isSurfaceDestructorFixModeOne() =
            AbMock.getInstance().getInt(
                true,
                "tv_firetv_surface_destructor_fix_v3",
                31744,
                0
            ) == 1

        @JvmStatic
        fun isSurfaceDestructorFixModeTwo() =
            AbMock.getInstance().getInt(
                true,
                "tv_firetv_surface_destructor_fix_v3",
                31744,
                0
            ) == 2
    }

    /**
     * TE版本Jit Keep Alive服务优化开关。控制是否开启JitKeepAlive服务
     */
    object JitKeepAliveTEFlag {
        /**
         * NONE mode does no locking, so concurrent first calls may each perform the read; after
         * that the cached Boolean is returned.
         */
        private val lazyEnabled: Boolean by lazy(LazyThreadSafetyMode.NONE) {
            AbMock.getInstance().getBoolean(
                true,
                "tv_jitcodecache_keepalive_opt_te_key",
                31744,
                false
            )
        }

        @JvmStatic
        fun isJitKeepAliveTE(): Boolean {
            return lazyEnabled
        }
    }

    /**
     * TF版本Jit Keep Alive服务优化开关。控制是否开启JitKeepAlive服务
     */
    object JitKeepAliveTFFlag {
        private val lazyEnabled: Boolean by lazy(LazyThreadSafetyMode.NONE) {
            AbMock.getInstance().getBoolean(
                true,
                "tv_jitcodecache_keepalive_opt_tf_key",
                31744,
                false
            )
        }

        @JvmStatic
        fun isJitKeepAliveTF(): Boolean {
            return lazyEnabled
        }
    }

    /**
     * MemorySponge 优化控制 0：不启用
     */
    object MemorySpongeMode {
        /**
         * Uses the default synchronized lazy, unlike the JIT flags.
         */
        private val lazyMode: Int by lazy {
            AbMock.getInstance().getInt(
                true,
                "tv_memory_sponge_opt_safety_v3",
                31744,
                0
            )
        }

        @JvmStatic
        fun getMemorySpongeMode(): Int {
            return lazyMode
        }
    }

    /**
     * MemorySponge 优化 内存设置值
     */
    object MemoryExchangeValue {
        private val lazyValue: Long by lazy {
            // The trailing argument is 500 * 1024 * 1024 = 524288000, computed in Long arithmetic.
            AbMock.getInstance().getLong(
                true,
                "tv_memory_exchange_value",
                31744,
                500.toLong() * 1024 * 1024 //500MB字节转换
            )
        }

        @JvmStatic
        fun getMemoryExchangeValue(): Long {
            return lazyValue
        }
    }

    /*
    * FireTV比较有代表性的机器
    * */
    object FireTvDevice {
        private val DEVICE_NAME = "amazontv2021"

        @JvmStatic
        fun getDeviceName(): String {
            return DEVICE_NAME
        }
    }
}
