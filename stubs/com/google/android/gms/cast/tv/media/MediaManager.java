// Stand-in for Cast Connect (play-services-cast-tv, not served by any registry here): the receiver's
// media manager. onNewIntent takes a LOAD intent (action com.google.android.gms.cast.tv.action.LOAD
// with the MediaLoadRequestData under EXTRA_LOAD_REQUEST_DATA and the sender id under
// EXTRA_SENDER_ID) and hands it to the app's load callback; playback commands reach the app's
// command callback through getMediaCommandCallback().
package com.google.android.gms.cast.tv.media;

import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;

import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaQueueItem;

public class MediaManager {
    public static final String ACTION_LOAD = "com.google.android.gms.cast.tv.action.LOAD";
    public static final String EXTRA_LOAD_REQUEST_DATA = "com.google.android.gms.cast.tv.extra.LOAD_REQUEST_DATA";
    public static final String EXTRA_SENDER_ID = "com.google.android.gms.cast.tv.extra.SENDER_ID";

    private final MediaQueueManager mediaQueueManager = new MediaQueueManager();
    private MediaSessionCompat.Token sessionToken;
    private MediaLoadCommandCallback loadCallback;
    private MediaCommandCallback commandCallback;
    private MediaLoadRequestData currentLoad;
    private int statusBroadcasts;

    public MediaQueueManager getMediaQueueManager() {
        return mediaQueueManager;
    }

    public void setSessionCompatToken(MediaSessionCompat.Token token) {
        this.sessionToken = token;
    }

    public MediaSessionCompat.Token getSessionCompatToken() {
        return sessionToken;
    }

    public void setMediaLoadCommandCallback(MediaLoadCommandCallback callback) {
        this.loadCallback = callback;
    }

    public void setMediaCommandCallback(MediaCommandCallback callback) {
        this.commandCallback = callback;
    }

    public MediaCommandCallback getMediaCommandCallback() {
        return commandCallback;
    }

    /** Takes the loaded media and its queue as the receiver's current media. */
    public void setDataFromLoad(MediaLoadRequestData data) {
        currentLoad = data;
        if (data != null && data.getQueueData() != null && data.getQueueData().getItems() != null) {
            java.util.List<MediaQueueItem> items = new java.util.ArrayList<>();
            for (MediaQueueItem item : data.getQueueData().getItems()) {
                items.add(item.getItemId() > 0 ? item
                        : new MediaQueueItem.Builder(item).setItemId(mediaQueueManager.autoGenerateItemId()).build());
            }
            mediaQueueManager.setQueueItems(items);
        }
    }

    public MediaLoadRequestData getCurrentLoad() {
        return currentLoad;
    }

    public void broadcastMediaStatus() {
        statusBroadcasts++;
    }

    public int getStatusBroadcastCount() {
        return statusBroadcasts;
    }

    /** Returns true when the intent was a Cast LOAD that reached the load callback. */
    public boolean onNewIntent(Intent intent) {
        if (intent == null || !ACTION_LOAD.equals(intent.getAction()) || loadCallback == null) {
            return false;
        }
        MediaLoadRequestData data = intent.getParcelableExtra(EXTRA_LOAD_REQUEST_DATA);
        loadCallback.onLoad(intent.getStringExtra(EXTRA_SENDER_ID), data);
        return true;
    }
}
