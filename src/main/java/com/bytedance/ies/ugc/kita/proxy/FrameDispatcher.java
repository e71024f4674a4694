/*
 * Default hooks for how ProviderProxy posts frame callbacks: one calls the provider's method
 * reflectively, and the other posts straight to the calling thread's Choreographer, bypassing the
 * provider.
 */
package com.bytedance.ies.ugc.kita.proxy;

import android.view.Choreographer;

import java.lang.reflect.Method;

public interface FrameDispatcher {

    default void invokePostFrameCallback(Object provider, Method method, Choreographer.FrameCallback frameCallback) throws Throwable {
        method.invoke(provider, frameCallback);
    }

    default void postFrame(Choreographer.FrameCallback frameCallback) {
        Choreographer.getInstance().postFrameCallback(frameCallback);
    }
}
