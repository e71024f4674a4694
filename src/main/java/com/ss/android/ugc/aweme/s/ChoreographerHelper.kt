/*
 * Picks a Choreographer callback queue index from the API level at init, then looks up the static
 * token and the hidden post method lazily on first use. postFrame returns true only when the
 * reflective call completes. A missing token or method, a disabled state or a thrown invocation
 * returns false, and the caller must post another way. Once enabled is cleared, nothing sets it
 * back.
 */
package com.ss.android.ugc.aweme.s

import android.os.Build
import android.view.Choreographer
import com.bytedance.monitor.collector.reflect.ReflectHelper
import java.lang.reflect.Method

/**
 * Posts frame callbacks through Choreographer's hidden postCallbackDelayedInternal,
 * looked up by reflection, using FRAME_CALLBACK_TOKEN as the token.
 * Disables itself if the reflective lookup or call fails.
 */
internal object ChoreographerHelper {

    /**
     * Volatile so that a failure recorded on one thread stops posts made from other threads.
     */
    @Volatile
    private var enabled = true
    // callback queue index passed to postCallbackDelayedInternal; differs by API level
    private var callbackType: Int

    init {
        // API 23–28 use index 3 and API 29+ use 4. For example, SDK 28 gives 3 and SDK 30 gives 4.
        // Below 23 the helper is disabled and the 4 only initializes the field.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M&&Build.VERSION.SDK_INT<=Build.VERSION_CODES.P) {
            callbackType = 3
        } else if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
            callbackType = 4
        } else {
            enabled = false
            callbackType = 4
        }
    }

    /**
     * PUBLICATION lets racing first calls each run the lookup, and the first stored result wins.
     */
    private val token by lazy (mode = LazyThreadSafetyMode.PUBLICATION) { findToken() }
    private val postMethod by lazy (mode= LazyThreadSafetyMode.PUBLICATION) { findPostMethod() }
    private val removeMethod by lazy (mode = LazyThreadSafetyMode.PUBLICATION) { findRemoveMethod() }

    fun postFrame(choreographer: Choreographer?, callback: Choreographer.FrameCallback?, delay: Long) :Boolean {
        // The token lookup runs here on the first call, even when the helper is disabled.
        if (token == null) {
            return false
        }
        return postCallbackDelayedInternal(choreographer, callback, token, delay)
    }


    private fun postCallbackDelayedInternal(choreographer: Choreographer?, callback: Any?, token: Any?, delay: Long) : Boolean{
        // enabled is checked first, so the method lookup is skipped once the helper is disabled.
        if (!enabled || postMethod == null) {
            return false
        }
        try {
            // The argument order must match the looked-up signature (int, Object, Object, long).
            postMethod?.invoke(choreographer, callbackType, callback, token, delay)
        } catch (e: Exception) {
            enabled = false
        }
        return enabled
    }

    private fun findToken():Any? {
        val tokenField = ReflectHelper.findField(
            Choreographer::class.java,
            "FRAME_CALLBACK_TOKEN"
        )
        // The null receiver reads the static field.
        return tokenField?.get(null)
    }

    private fun findPostMethod() : Method? {
        return try {
            ReflectHelper.getDeclaredMethodSafely(
                Choreographer::class.java,
                "postCallbackDelayedInternal",
                Int::class.javaPrimitiveType,
                Any::class.java,
                Any::class.java,
                Long::class.javaPrimitiveType
            )
        } catch (e: Throwable) {
            enabled = false
            null
        }
    }

    private fun findRemoveMethod() :Method? {
        return try {
            ReflectHelper.getDeclaredMethodSafely(
                Choreographer::class.java,
                "removeCallbacksInternal",
                Int::class.javaPrimitiveType,
                Any::class.java,
                Any::class.java
            )
        } catch (e: Throwable) {
            enabled = false
            null
        }
    }
}
