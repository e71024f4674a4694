// Stand-in for Cast Connect (play-services-cast-tv, not served by any registry here): the app's handler of playback and queue commands;
// the defaults accept the command.
package com.google.android.gms.cast.tv.media;

import com.google.android.gms.cast.RequestData;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public abstract class MediaCommandCallback {
    public Task<Void> onPlay(String senderId, RequestData requestData) {
        return Tasks.forResult(null);
    }

    public Task<Void> onPause(String senderId, RequestData requestData) {
        return Tasks.forResult(null);
    }

    public Task<Void> onStop(String senderId, RequestData requestData) {
        return Tasks.forResult(null);
    }

    public Task<Void> onSeek(String senderId, SeekRequestData requestData) {
        return Tasks.forResult(null);
    }

    public Task<Void> onQueueInsert(String senderId, QueueInsertRequestData requestData) {
        return Tasks.forResult(null);
    }

    public Task<Void> onQueueRemove(String senderId, QueueRemoveRequestData requestData) {
        return Tasks.forResult(null);
    }

    public Task<Void> onQueueUpdate(String senderId, QueueUpdateRequestData requestData) {
        return Tasks.forResult(null);
    }
}
