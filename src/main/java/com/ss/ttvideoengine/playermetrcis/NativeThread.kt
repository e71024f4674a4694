/*
 * Reads a thread's CPU time by tid through reflection on a class loaded by name, so this code
 * compiles without that class; a missing class or method reaches the caller as one of the declared
 * exceptions.
 */
package com.ss.ttvideoengine.playermetrcis

import java.lang.reflect.InvocationTargetException

object NativeThread {

    @JvmStatic
    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun getThreadTimeByTid(tid: Int): Long {
        val jatoHandlerClazz = Class.forName("com.bytedance.otis.resource.cpu.CpuNative")
        val startAverageMethod = jatoHandlerClazz.getMethod("getThreadCpuTime", Int::class.java)
        return startAverageMethod.invoke(jatoHandlerClazz, tid) as Long
    }
}
