/*
 * The constructor publishes the cast context to Constants, and init then rebuilds the holder list
 * from the config, destroying any sinks from an earlier init first. Each listener setter stores
 * its listener and applies it to the current sinks, and bindListeners applies the stored ones to
 * sinks made later, so the setters and init may come in either order. Servers start through
 * setSourceName or start. stop resets that, so the next setSourceName starts them again, and
 * destroy leaves no sinks. The control from getMultipleActiveControl fans each call out to
 * whichever sinks exist at call time.
 */
package com.ss.cast.sink;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.byted.cast.common.CastLogger;
import com.byted.cast.common.Constants;
import com.byted.cast.common.ContextManager;
import com.byted.cast.common.Dispatcher;
import com.byted.cast.common.api.ICastSink;
import com.byted.cast.common.api.IMediaServiceListener;
import com.byted.cast.common.api.multiple.IMultipleActiveControl;
import com.byted.cast.common.config.Config;
import com.byted.cast.common.config.IInitListener;
import com.byted.cast.common.sink.CastInfo;
import com.byted.cast.common.sink.ClientInfo;
import com.byted.cast.common.sink.IPreemptListener;
import com.byted.cast.common.sink.IServerListener;
import com.byted.cast.common.sink.ISourceDeviceInfoListener;
import com.byted.cast.common.sink.ServerInfo;
import com.ss.cast.dialcastsink.adapter.CastSinkAdapter;
import com.ss.chromecast.sink.impl.ChromeCastSinkWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The receiver core behind SinkManager: one ICastSink per protocol named in the config's local
 * protocols ("ChromeCast", "DIAL"), each bound to this core's cast context. Listeners set before or
 * after init reach every protocol sink. A sender asking to take over playback is accepted: the
 * newest cast wins. Intents go to the sink of their protocol, after queued work such as the server
 * start, on the ByteCast thread.
 */
public final class SinkCore {
    private static final String TAG = "SinkCore";
    /**
     * An intent whose extras hold a non-empty string under this key goes to the DIAL sink; any
     * other intent goes to the ChromeCast sink.
     */
    static final String DIAL_PARAM = "com.amazon.extra.DIAL_PARAM";

    private final ContextManager.CastContext castContext;
    /**
     * Each loop iterates over a snapshot, so a loop is not disturbed when init or destroy changes
     * the list while it runs, for example during deliverIntent on the ByteCast thread.
     */
    private final List<CastSinkHolder> holders = new CopyOnWriteArrayList<>();
    private final CastLogger logger = CastLogger.getInstance();
    /**
     * Kept so that bindListeners can give them to the sinks that a later init creates.
     */
    private IServerListener serverListener;
    private IMediaServiceListener mediaServiceListener;
    private ISourceDeviceInfoListener sourceDeviceInfoListener;
    private String sourceName;
    /**
     * True only after start ran with at least one sink; setSourceName uses it to start the servers
     * once.
     */
    private volatile boolean started;

    public SinkCore(ContextManager.CastContext castContext) {
        this.castContext = castContext;
        // The command and crypto code of the sinks reads the context from here.
        Constants.sinkCastContext = castContext;
    }

    /**
     * Fails with code 1 when there is no config, 2 when both app id fields are empty (either one
     * suffices), and 3 when no protocol name matched. The sinks' own init results are not
     * reported, since each sink gets a null listener.
     */
    public void init(Context context, Config config, IInitListener listener) {
        if (config == null) {
            notifyError(listener, 1, "config is null");
            return;
        }
        if (TextUtils.isEmpty(config.getaId()) && TextUtils.isEmpty(config.getAppId())) {
            notifyError(listener, 2, "app id is empty");
            return;
        }
        for (CastSinkHolder holder : holders) {
            holder.getCastSink().destroy();
        }
        holders.clear();
        String protocols = config.getLocalProtocols();
        // A null list counts as empty, and names are trimmed and matched exactly. So "ChromeCast,
        // DIAL" makes two sinks, "dial" makes none, and "DIAL,DIAL" makes two DIAL sinks, of which
        // deliverIntent only reaches the first.
        for (String protocol : (protocols == null ? "" : protocols).split(",")) {
            ICastSink sink = createSink(protocol.trim());
            if (sink == null) {
                continue;
            }
            CastSinkHolder holder = new CastSinkHolder(castContext);
            holder.setCastSink(sink);
            sink.init(context, config, null);
            // Binding comes after the sink's init and hands it the listeners stored so far.
            bindListeners(sink, protocol.trim());
            holders.add(holder);
        }
        if (holders.isEmpty()) {
            notifyError(listener, 3, "no supported protocol in " + protocols);
            return;
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }

    private static ICastSink createSink(String protocol) {
        if ("ChromeCast".equals(protocol)) {
            return new ChromeCastSinkWrapper();
        }
        if ("DIAL".equals(protocol)) {
            return new CastSinkAdapter();
        }
        return null;
    }

    private static void notifyError(IInitListener listener, int code, String message) {
        if (listener != null) {
            listener.onError(code, message);
        }
    }

    private void bindListeners(ICastSink sink, String protocol) {
        sink.setPreemptListener(new IPreemptListener() {
            @Override
            public void onPreempt(String from, ClientInfo clientInfo) {
                logger.i(TAG, "preempt from " + from + ": " + clientInfo);
                sink.notifyPreempt(true, clientInfo);
            }
        });
        if (serverListener != null) {
            setServerListener(sink, serverListener);
        }
        if (mediaServiceListener != null) {
            // Media service is switched on only when a listener exists to receive it.
            sink.setMediaServiceEnable(true);
            sink.setMediaServiceListener(mediaServiceListener);
        }
        if (sourceDeviceInfoListener != null) {
            sink.setSourceDeviceInfoListener(sourceDeviceInfoListener);
        }
    }

    public void start() {
        for (CastSinkHolder holder : holders) {
            holder.getCastSink().startServer(sourceName);
        }
        // With no sinks, as before init or after destroy, started stays false, so a later
        // setSourceName tries again; sourceName may still be null if start is called first.
        started = !holders.isEmpty();
    }

    /** Names this receiver to senders; starts the servers the first time. */
    public void setSourceName(String name) {
        this.sourceName = name;
        // Once the servers have started, a new name is only stored; running servers get it at the
        // next start.
        if (!started) {
            start();
        }
    }

    public void stop() {
        for (CastSinkHolder holder : holders) {
            holder.getCastSink().stopServer();
        }
        // Cleared so the next setSourceName starts the servers again.
        started = false;
    }

    public void destroy() {
        // Servers are stopped before the sinks are destroyed; afterwards the list stays empty
        // until init runs again.
        stop();
        for (CastSinkHolder holder : holders) {
            holder.getCastSink().destroy();
        }
        holders.clear();
    }

    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Dispatcher.getInstance().runOnByteCastThread(() -> deliverIntent(intent));
    }

    private void deliverIntent(Intent intent) {
        // Extras with DIAL_PARAM set to any non-empty text pick CastSinkAdapter; no extras, or an
        // empty value, pick ChromeCastSinkWrapper.
        boolean dial = intent.getExtras() != null && !TextUtils.isEmpty(intent.getExtras().getString(DIAL_PARAM));
        Class<?> wanted = dial ? CastSinkAdapter.class : ChromeCastSinkWrapper.class;
        // Only the first sink of the wanted type gets the intent; when there is none, the intent
        // is logged and dropped.
        for (CastSinkHolder holder : holders) {
            if (wanted.isInstance(holder.getCastSink())) {
                holder.getCastSink().deliverIntent(intent);
                return;
            }
        }
        logger.w(TAG, "no sink for intent " + intent);
    }

    public void setMediaServiceListener(IMediaServiceListener listener) {
        this.mediaServiceListener = listener;
        for (CastSinkHolder holder : holders) {
            // A null listener turns the media service off on each sink as well as clearing the
            // listener.
            holder.getCastSink().setMediaServiceEnable(listener != null);
            holder.getCastSink().setMediaServiceListener(listener);
        }
    }

    /** Reports the player's state changes to every protocol; each acts for its own clients. */
    public IMultipleActiveControl getMultipleActiveControl() {
        return new IMultipleActiveControl() {
            // Rebuilt on each call, so the returned control follows sinks replaced by a later
            // init; sinks without a control are skipped.
            private List<IMultipleActiveControl> controls() {
                List<IMultipleActiveControl> result = new ArrayList<>();
                for (CastSinkHolder holder : holders) {
                    IMultipleActiveControl control = holder.getCastSink().getMultipleActiveControl();
                    if (control != null) {
                        result.add(control);
                    }
                }
                return result;
            }

            @Override
            public void pause(String clientId) {
                for (IMultipleActiveControl control : controls()) {
                    control.pause(clientId);
                }
            }

            @Override
            public void stop(String clientId, boolean notify) {
                for (IMultipleActiveControl control : controls()) {
                    control.stop(clientId, notify);
                }
            }

            @Override
            public void start(String clientId) {
                for (IMultipleActiveControl control : controls()) {
                    control.start(clientId);
                }
            }

            @Override
            public float getPlayerVolume(String clientId) {
                // Returns the first positive volume. For controls giving 0 and then 0.6 the answer
                // is 0.6, and the answer is 0 when none is above 0.
                for (IMultipleActiveControl control : controls()) {
                    float volume = control.getPlayerVolume(clientId);
                    if (volume > 0) {
                        return volume;
                    }
                }
                return 0;
            }

            @Override
            public void setPlayerVolume(String clientId, float volume) {
                for (IMultipleActiveControl control : controls()) {
                    control.setPlayerVolume(clientId, volume);
                }
            }

            @Override
            public void updateVolume(String clientId) {
                for (IMultipleActiveControl control : controls()) {
                    control.updateVolume(clientId);
                }
            }

            @Override
            public void updateDrama(String clientId) {
                for (IMultipleActiveControl control : controls()) {
                    control.updateDrama(clientId);
                }
            }

            @Override
            public void seekComplete(String clientId, int percent) {
                for (IMultipleActiveControl control : controls()) {
                    control.seekComplete(clientId, percent);
                }
            }
        };
    }

    public void setServerListener(IServerListener listener) {
        this.serverListener = listener;
        for (CastSinkHolder holder : holders) {
            setServerListener(holder.getCastSink(), listener);
        }
    }

    private static void setServerListener(ICastSink sink, IServerListener listener) {
        // Sets the sink-level listener and then the protocol-level one; the cast picks the
        // protocol-level overload, so a null listener clears that one too.
        sink.setServerListener(listener);
        if (listener == null) {
            sink.setServerListener((com.byted.cast.common.api.IServerListener) null);
            return;
        }
        // The ChromeCast sink reports through the protocol-server callbacks; cast start and stop
        // count as a sender connecting and leaving.
        sink.setServerListener(new com.byted.cast.common.api.IServerListener() {
            @Override
            public void onStart(int id, ServerInfo serverInfo) {
                listener.onStart(id, serverInfo);
            }

            @Override
            public void onStop(int id) {
                listener.onStop(id);
            }

            @Override
            public void onError(int id, int what, int extra) {
                // The protocol callback gives extra as an int, while the sink-level listener takes
                // it as text.
                listener.onError(id, what, String.valueOf(extra));
            }

            // Auth results are not passed on.
            @Override
            public void onAuthSDK(int id, int code) {
            }

            @Override
            public void onCast(int id, CastInfo castInfo) {
                // Writes castInfo's clientID into castInfo's own ClientInfo when it has one, or
                // into a fresh one.
                ClientInfo clientInfo = castInfo.clientInfo != null ? castInfo.clientInfo : new ClientInfo();
                clientInfo.clientID = castInfo.clientID;
                // Only infoType 100 and 102 are passed on, as connect and disconnect; other values
                // are ignored.
                if (castInfo.infoType == 100) {
                    listener.onConnect(id, clientInfo);
                } else if (castInfo.infoType == 102) {
                    listener.onDisconnect(id, clientInfo);
                }
            }
        });
    }

    public void setSourceDeviceInfoListener(ISourceDeviceInfoListener listener) {
        this.sourceDeviceInfoListener = listener;
        for (CastSinkHolder holder : holders) {
            holder.getCastSink().setSourceDeviceInfoListener(listener);
        }
    }
}
