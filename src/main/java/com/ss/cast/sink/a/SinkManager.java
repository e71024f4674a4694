/*
 * Process-wide entry point for the sink side. A lazily created singleton owns one cast context,
 * named from a random session id, and the SinkCore built on it. The lifecycle calls init, start,
 * setSourceName, stop and release are queued onto the dispatcher's cast thread, so they return at
 * once and run off the caller's thread. The listener setters, handleIntent and
 * getMultipleActiveControl instead reach SinkCore directly on the calling thread. Init results go
 * to monitoring and event tracking first, then to the caller's listener on the main thread.
 */
package com.ss.cast.sink.a;

import android.content.Context;
import android.content.Intent;

import com.byted.cast.common.ContextManager;
import com.byted.cast.common.Dispatcher;
import com.byted.cast.common.TeaEventTrack;
import com.byted.cast.common.api.IMediaServiceListener;
import com.byted.cast.common.api.multiple.IMultipleActiveControl;
import com.byted.cast.common.config.Config;
import com.byted.cast.common.config.IInitListener;
import com.byted.cast.common.sink.ClientInfo;
import com.byted.cast.common.sink.IServerListener;
import com.byted.cast.common.sink.ISourceDeviceInfoListener;
import com.byted.cast.common.sink.ServerInfo;
import com.ss.cast.sink.SinkCore;

import java.util.HashMap;
import java.util.UUID;

public class SinkManager {
    /**
     * volatile so that the unlocked read in getInstance sees a fully constructed manager.
     */
    private static volatile SinkManager instance;
    private ContextManager.CastContext castContext;
    private SinkCore sinkCore;
    private String sessionId;
    
    
    
    /**
     * Marks event tracking as sink side and enables the "sink" compatible config before any
     * SinkCore exists; the context name is "sink_" followed by a fresh 36-character UUID, so each
     * manager gets its own context.
     */
    private SinkManager() {
        TeaEventTrack.getInstance().isSource = false;
        Dispatcher.enableCompatibleConfig("sink");

        sessionId = UUID.randomUUID().toString();
        castContext = new ContextManager.CastContext("sink_" + sessionId);
        sinkCore = new SinkCore(this.castContext);
    }

    
    
    /**
     * Double-checked locking: the unlocked check skips the lock once the manager exists, and the
     * second check inside the lock stops two racing threads from each building a manager.
     */
    public static SinkManager getInstance() {
        if (instance == null) {
            synchronized (SinkManager.class) {
                if (instance == null) {
                    instance = new SinkManager();
                }
            }
        }
        return instance;
    }

    
    /**
     * Returns at once; SDK setup runs later on the cast thread, and the outcome reaches
     * initListener on the main thread.
     */
    public final void init(final Context context, final Config config, final IInitListener initListener) {
        Dispatcher.getInstance().runOnByteCastThread(() -> initSdk(config, context, initListener));
    }

    private void initSdk(Config config, Context context, final IInitListener listener) {
        // Binds the caller's config to this manager's context before SinkCore reads it; a null
        // config is passed on to SinkCore unbound.
        if (config != null) {
            config.attachCastContext(castContext);
        }
        sinkCore.init(context, config, new IInitListener() {
           // Set when this wrapper is created, just before sinkCore.init runs; it is cleared after
           // the first success, so the auth-time event is sent at most once even if onSuccess
           // fires again.
           private  Long startTime = System.currentTimeMillis();
            @Override
            public final void onSuccess() {
                // Reports are sent before the caller is notified, on whatever thread SinkCore
                // calls back from.
                ContextManager.getMonitor(null).sendByteCastAuthEvent("success",-1);
                ContextManager.getMonitor(null).sendSinkEvent("ByteCast_BindSdk_Result","true");
                TeaEventTrack.getInstance().trackSinkEvent(TeaEventTrack.BYTECASTSDK_INDICATOR_AUTH, new HashMap<String, String>() {{
                    put("state", "success");
                    put("origin_from", "0");
                }});
                if(startTime!=null){
                    TeaEventTrack.getInstance().trackSinkEvent(TeaEventTrack.BYTECASTSDK_INDICATOR_AUTH_TIME, new HashMap<String, String>() {{
                        // Wall-clock milliseconds from wrapper creation to success, e.g. created
                        // at 1000 and succeeding at 1350 gives "350".
                        put("cast_duration", String.valueOf(System.currentTimeMillis() - startTime));
                    }});
                    startTime = null;
                }
                // Moves delivery to the main thread, so the caller's onSuccess runs there.
                Dispatcher.getInstance().runOnMainThread(() -> notifySuccess(listener));
            }
            private static void notifySuccess(IInitListener listener) {
                // A null caller listener is allowed; the result is then only tracked.
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public final void onFail(int code, String message, Exception e) {

            }
            @Override
            public final void onError(int code, String message) {
                ContextManager.getMonitor(null).sendByteCastAuthEvent("fail",code);
                ContextManager.getMonitor(null).sendSinkEvent("ByteCast_BindSdk_Result","false");
                TeaEventTrack.getInstance().trackSinkEvent(TeaEventTrack.BYTECASTSDK_INDICATOR_AUTH, new HashMap<String, String>() {{
                    put("state", "failure");
                    put("origin_from", "0");
                    put("err_code", code+"");
                    put("err_msg", message);
                }});
                // The caller hears of the failure on the main thread, after the tracking events
                // above.
                Dispatcher.getInstance().runOnMainThread(() -> notifyFail(listener, code, message));
            }
            private static void notifyFail(IInitListener listener, int code, String message) {
                if (listener != null) {
                    // One failure fires both callbacks: onFail first with a null exception, then
                    // onError with the same code and message.
                    listener.onFail(code, message, null);
                    listener.onError(code, message);
                }
            }
        });
    }

    public final void start() {
        Dispatcher.getInstance().runOnByteCastThread(() -> startInternal());
    }

    private void startInternal() {
        sinkCore.start();
    }

    
    /**
     * Unlike the lifecycle calls, this runs synchronously on the calling thread.
     */
    public final void handleIntent(Intent intent) {
        sinkCore.handleIntent(intent);
    }

    
    public final void setSourceName(final String deviceName) {
        Dispatcher.getInstance().runOnByteCastThread(() -> applySourceName(deviceName));
    }

    private void applySourceName(String deviceName) {
        sinkCore.setSourceName(deviceName);
    }

    
    public final void stop() {
        Dispatcher.getInstance().runOnByteCastThread(() -> stopInternal());
    }

    private void stopInternal() {
        sinkCore.stop();
    }

    /**
     * Stops and drops the protocol sinks, queued like stop; a later init builds them again.
     */
    public final void release() {
        Dispatcher.getInstance().runOnByteCastThread(() -> sinkCore.destroy());
    }

    
    public final void setMediaServiceListener(IMediaServiceListener mediaListener) {
        sinkCore.setMediaServiceListener(mediaListener);
    }

    
    public final IMultipleActiveControl getMultipleActiveControl() {
        return sinkCore.getMultipleActiveControl();
    }

    
    public final void setServerListener(final IServerListener listener) {
        // Wraps the caller's listener so each callback is forwarded only when it is non-null; a
        // null listener still installs a wrapper in SinkCore.
        IServerListener serverListener = new IServerListener() {
            @Override
            public final void onStart(int port, ServerInfo info) {
                if (null != listener) {
                    listener.onStart(port, info);
                }
            }

            @Override
            public final void onStop(int port) {
                if (null != listener) {
                    listener.onStop(port);
                }
            }

            @Override
            public final void onError(int port, final int errorCode, final String errorMessage) {
                if (null != listener) {
                    listener.onError(port,errorCode, errorMessage);
                }
                // Server start errors are tracked even when no caller listener is set, after any
                // forwarding.
                TeaEventTrack.getInstance().trackSinkEvent(TeaEventTrack.BYTECASTSDK_INDICATOR_START_SERVER_ERROR, new HashMap<String, String>() {{
                    put("state", "failure");
                    put("err_msg", errorMessage);
                    put("err_code", String.valueOf(errorCode));
                }});
            }

            @Override
            public final void onConnect(int port, ClientInfo clientInfo) {
                if (null != listener) {
                    listener.onConnect(port,clientInfo);
                }
            }

            @Override
            public final void onDisconnect(int port, ClientInfo clientInfo) {
                if (null != listener) {
                    listener.onDisconnect(port, clientInfo);
                }
            }
        };
        sinkCore.setServerListener(serverListener);
    }

    
    public final void setSourceDeviceInfoListener(ISourceDeviceInfoListener listener) {
        sinkCore.setSourceDeviceInfoListener(listener);
    }

}
