/*
 * Decides, for each frame, whether ProviderProxy lets the animation callback run, by setting the
 * shared flag shouldSkipFrame in onFrame. A counter advances on every call and selects frames by
 * their remainder modulo getFrameInterval(). Activity recorded in lastActiveTime lets every frame
 * through for three seconds. FrameHandler drives onFrame when a message whose callback is token is
 * sent while handlerEnabled is set.
 */
package com.bytedance.ies.ugc.kita.scheduler;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.bytedance.ies.ugc.kita.KitaConfig;
import com.bytedance.ies.ugc.kita.monitor.FrameMonitor;

public final class FrameScheduler {
    private static long frameCount = 0L;
    public static long lastActiveTime;
    /**
     * Read by ProviderProxy: true runs the saved animation callback, and false defers it to the
     * next vsync.
     */
    public static boolean shouldSkipFrame = true;
    private static Handler handler;
    private static Object token;
    
    private static final FrameHandler frameHandler = new FrameHandler();

    private static boolean handlerEnabled = false;

    private static boolean pending = false;
    
    static final class FrameHandler extends Handler {
        private FrameHandler() {
        }

        @Override
        public final void handleMessage(Message msg) {
            handler.handleMessage(msg);
        }
        
        @Override
        public final boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            // Other messages, and any message while disabled, are sent untouched; the matching one
            // is still sent after onFrame updates the flag.
            if (!FrameScheduler.handlerEnabled || msg.getCallback() != token) {
                return super.sendMessageAtTime(msg, uptimeMillis);
            }

            // skip or enable this frame
            FrameScheduler.onFrame();
            return super.sendMessageAtTime(msg, uptimeMillis);
        }
    }


    public static void onFrame() {
        // The counter still advances during the active window, so the cadence resumes from a later
        // count.
        if (isRecentlyActive()) {
            shouldSkipFrame = true;
            ++frameCount;
            return;
        }

        if (!KitaConfig.isAlwaysSkip()) {
            // The interval must be nonzero or the modulo throws. With interval 2, counts 0, 2 and
            // 4 give true and 1 and 3 give false, so half the frames reach the callback. Past 180
            // on a true frame the count resets: 182 becomes 2, then 3 after the increment below.
            shouldSkipFrame = (frameCount % KitaConfig.getFrameInterval() == 0L);
            if (shouldSkipFrame && frameCount > 180) {
                frameCount = KitaConfig.getFrameInterval();
                FrameMonitor.onFrameCycle();
            }
        } else {
            // The test is inverted here: multiples of the interval give false.
            shouldSkipFrame = (frameCount % KitaConfig.getFrameInterval() != 0L);
            boolean pending = FrameMonitor.isForceRender();
            // A pending forced render overrides the modulo result once and clears the request.
            if (pending) {
                shouldSkipFrame = false;
                FrameMonitor.setForceRender(false);
            } else {
                if (!shouldSkipFrame) {
                    boolean hasSamplerRender = FrameMonitor.isSampling();
                    if (hasSamplerRender && KitaConfig.isSkipFrames()) {
                        // on even frames, request the next render and let this one through
                        if (frameCount % 2 == 0L) {
                            FrameMonitor.setForceRender(true);
                            shouldSkipFrame = true;
                        }
                    }
                    if (frameCount > 180) {
                        frameCount = KitaConfig.getFrameInterval();
                        FrameMonitor.onFrameCycle();
                    }
                }
            }
        }

        ++frameCount;
    }

    public static long getFrameCount() {
        return frameCount;
    }

    private static boolean isRecentlyActive() {
        // Zero means no activity has been recorded.
        if (lastActiveTime == 0L) {

            return false;
        }

        // lastActiveTime must come from elapsedRealtime; for example, a value set at 10000 and
        // checked at 12500 gives 2500, so it is still active.
        if (SystemClock.elapsedRealtime() - lastActiveTime < 3000L) {
            // 3 seconds

            return true;
        }

        // active window expired
        lastActiveTime = 0L;

        return false;
    }
}
