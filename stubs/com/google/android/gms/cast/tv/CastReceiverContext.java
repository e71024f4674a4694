// Stand-in for Cast Connect (play-services-cast-tv, not served by any registry here): the receiver
// context. A plain device link: there is no Cast daemon, so senders are represented by calls to
// deliverSenderConnected / deliverMessage / deliverSenderDisconnected, which hand on to the app's
// registered callbacks; messages the app sends are kept in order for whoever drives the link.
// At init it asks the app's ReceiverOptionsProvider (manifest meta-data
// RECEIVER_OPTIONS_PROVIDER_CLASS_NAME) for its options: only the custom namespaces named there
// carry messages.
package com.google.android.gms.cast.tv;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.cast.tv.media.MediaManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CastReceiverContext {
    private static volatile CastReceiverContext instance;

    public static final String RECEIVER_OPTIONS_PROVIDER_CLASS_NAME =
            "com.google.android.gms.cast.tv.RECEIVER_OPTIONS_PROVIDER_CLASS_NAME";

    private final Context context;
    private final CastReceiverOptions options;
    private final MediaManager mediaManager = new MediaManager();
    private final List<EventCallback> eventCallbacks = new CopyOnWriteArrayList<>();
    private final Map<String, MessageReceivedListener> messageListeners = new ConcurrentHashMap<>();
    private final List<String[]> sentMessages = new CopyOnWriteArrayList<>();
    private volatile boolean started;

    private CastReceiverContext(Context context) {
        this.context = context;
        this.options = loadOptions(context);
    }

    private static CastReceiverOptions loadOptions(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String provider = info.metaData == null ? null : info.metaData.getString(RECEIVER_OPTIONS_PROVIDER_CLASS_NAME);
            if (provider == null) {
                return null;
            }
            return ((ReceiverOptionsProvider) Class.forName(provider).getDeclaredConstructor().newInstance())
                    .getOptions(context);
        } catch (Exception e) {
            throw new IllegalStateException("cannot load the receiver options provider", e);
        }
    }

    /** The app's options, or null when the manifest names no provider. */
    public CastReceiverOptions getOptions() {
        return options;
    }

    public static synchronized void initInstance(Context context) {
        if (instance == null) {
            instance = new CastReceiverContext(context == null ? null : context.getApplicationContext());
        }
    }

    /** Throws like the real one when initInstance has not run. */
    public static CastReceiverContext getInstance() {
        CastReceiverContext current = instance;
        if (current == null) {
            throw new IllegalStateException("CastReceiverContext.initInstance() was not called");
        }
        return current;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public MediaManager getMediaManager() {
        return mediaManager;
    }

    public void registerEventCallback(EventCallback callback) {
        if (callback != null && !eventCallbacks.contains(callback)) {
            eventCallbacks.add(callback);
        }
    }

    public void unregisterEventCallback(EventCallback callback) {
        eventCallbacks.remove(callback);
    }

    public void setMessageReceivedListener(String namespace, MessageReceivedListener listener) {
        messageListeners.put(namespace, listener);
    }

    public void removeMessageReceivedListener(String namespace) {
        messageListeners.remove(namespace);
    }

    /** Sends a message to one sender on a namespace; kept for the link (see getSentMessages). */
    public void sendMessage(String namespace, String senderId, String message) {
        sentMessages.add(new String[]{namespace, senderId, message});
    }

    /** Messages the app has sent, each as {namespace, senderId, message}. */
    public List<String[]> getSentMessages() {
        return new ArrayList<>(sentMessages);
    }

    // ---- the device link: a sender's side ----

    public void deliverSenderConnected(SenderInfo senderInfo) {
        for (EventCallback callback : eventCallbacks) {
            callback.onSenderConnected(senderInfo);
        }
    }

    public void deliverSenderDisconnected(SenderDisconnectedEventInfo info) {
        for (EventCallback callback : eventCallbacks) {
            callback.onSenderDisconnected(info);
        }
    }

    /** A message from a sender; reaches the listener of its namespace while started. */
    public boolean deliverMessage(String namespace, String senderId, String message) {
        MessageReceivedListener listener = messageListeners.get(namespace);
        boolean declared = options == null || options.getCustomNamespaces().contains(namespace);
        if (!started || listener == null || !declared) {
            return false;
        }
        listener.onMessageReceived(namespace, senderId, message);
        return true;
    }

    public interface MessageReceivedListener {
        void onMessageReceived(String namespace, String senderId, String message);
    }

    public abstract static class EventCallback {
        public void onSenderConnected(SenderInfo senderInfo) {
        }

        public void onSenderDisconnected(SenderDisconnectedEventInfo eventInfo) {
        }
    }
}
