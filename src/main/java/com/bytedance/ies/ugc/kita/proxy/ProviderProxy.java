/*
 * Replaces the provider inside Android's AnimationHandler with a dynamic proxy so that frame
 * delivery to the animation callback can be throttled. install reads the handler and its
 * FrameCallback field through Reflect, wraps the provider, and swaps the proxy in. invoke then
 * forwards each provider call and reroutes postFrameCallback to proxyFrameCallback. That callback
 * checks FrameScheduler.shouldSkipFrame on each frame: when false it re-posts itself through the
 * dispatcher, and when true it runs the saved AnimationHandler callback. All hook state is static,
 * and a second install only swaps the dispatcher.
 */
package com.bytedance.ies.ugc.kita.proxy;

import android.os.SystemClock;
import android.view.Choreographer;

import com.bytedance.ies.ugc.kita.KitaConfig;
import com.bytedance.ies.ugc.kita.scheduler.FrameScheduler;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class ProviderProxy implements InvocationHandler {

    private static final FrameDispatcher defaultDispatcher = new FrameDispatcher() {};

    /**
     * Reassigned on every install call, even when the hook is already in place.
     */
    private static FrameDispatcher dispatcher = defaultDispatcher;

    /**
     * The AnimationHandler's own callback, found by field type; proxyFrameCallback hands frames to
     * it.
     */
    private static Choreographer.FrameCallback frameCallback;

    // Proxy frameCallback 
    private final Choreographer.FrameCallback proxyFrameCallback = new Choreographer.FrameCallback() {
        @Override
        public final void doFrame(long frameTimeNanos) {
            // Deferral happens only under forceEnabled; otherwise each frame goes straight to the
            // saved callback.
            if (KitaConfig.forceEnabled) {
                if (!FrameScheduler.shouldSkipFrame) {
                    // Defers the frame: the saved callback does not run now, and the proxy waits
                    // for the next vsync, posted directly on the Choreographer rather than through
                    // the provider.
                    dispatcher.postFrame(proxyFrameCallback);
                } else if (frameCallback != null) {
                    frameCallback.doFrame(frameTimeNanos);
                }
            } else if (frameCallback != null) {
                frameCallback.doFrame(frameTimeNanos);
            }
        }
    };

    // Proxy provider
    private static Object provider;

    private static boolean hookActive;

    private static Method scheduleMethod;

    private static Runnable fallbackRunnable;

    // Reposts itself through scheduleMethod until the scheduler lets a frame through
    static Runnable vsyncRunnable = new Runnable() {
        @Override
        public final void run() {
            // When the flag is true, or forceEnabled is off, only fallbackRunnable runs, and
            // nothing at all runs if it is null.
            if (KitaConfig.forceEnabled) {
                if (!FrameScheduler.shouldSkipFrame) {
                    try {
                        scheduleMethod.invoke(Choreographer.getInstance(), 1, this, null, 0);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                } else if (fallbackRunnable != null) {
                    fallbackRunnable.run();
                }
            } else {
                if (fallbackRunnable != null)
                    fallbackRunnable.run();
            }
        }
    };

    @Override
    public final Object invoke(Object __, Method method, Object[] args) throws Throwable {
        // getFrameTime is intercepted only when useProvider is set; otherwise it reaches the
        // generic forward at the end.
        if (KitaConfig.useProvider && method.getName().contains("getFrameTime")) {
            try {
                return method.invoke(provider, args);
            } catch (Throwable e) {
                // fall back to the current time on any error
                return SystemClock.uptimeMillis();
            }
        }

        if (method.getName().contains("postFrameCallback")) {
            if (hookActive) {
                // While hooked, the caller's argument is ignored and proxyFrameCallback is posted
                // in its place, so every AnimationHandler frame passes the scheduler check.
                dispatcher.invokePostFrameCallback(provider, method, proxyFrameCallback);
            } else if (args != null && args.length > 0) {
                dispatcher.invokePostFrameCallback(
                    provider, method, (Choreographer.FrameCallback) args[0]
                );
            } else {
                method.invoke(provider, args);
            }
            // postFrameCallback returns void, so null is the proxy's result.
            return null;
        }

        return method.invoke(provider, args);
    }

    public static void install(FrameDispatcher frameDispatcher) throws Exception {
        dispatcher = frameDispatcher == null ? defaultDispatcher : frameDispatcher;

        // Already installed: only the dispatcher changed above.
        if (frameCallback != null || provider != null) {
            return;
        }

        Object animationHandler =
            Reflect.invokeStatic("android.animation.AnimationHandler", "getInstance");
        // Obtain Provider from AnimationHandler
        Object provider = Reflect.invokeMethod(animationHandler, "getProvider");

        // Looked up by type name: no field carries this name, so Reflect falls back to matching a
        // field whose type is FrameCallback.
        frameCallback =
            Reflect.getField(animationHandler, Choreographer.FrameCallback.class.getName());

        // Proxy provider & frameCallback
        Object proxy = Proxy.newProxyInstance(
            provider.getClass().getClassLoader(),
            provider.getClass().getInterfaces(), 
            new ProviderProxy()
        );

        // Hand the proxy to AnimationHandler through its setProvider method
        Reflect.invokeQuietly(animationHandler, "setProvider", proxy);
        // The static provider is set only after the swap, and invoke forwards to it; setProvider
        // failures are swallowed by invokeQuietly, in which case the proxy is never called.
        ProviderProxy.provider = provider;
        // Without the callback field, postFrameCallback passes the caller's own callback through
        // the dispatcher instead.
        hookActive = frameCallback != null;
    }
}
