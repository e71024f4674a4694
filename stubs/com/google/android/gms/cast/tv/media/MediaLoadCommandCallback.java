// Stand-in for Cast Connect (play-services-cast-tv, not served by any registry here): the app's handler of LOAD requests.
package com.google.android.gms.cast.tv.media;

import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public abstract class MediaLoadCommandCallback {
    public Task<MediaLoadRequestData> onLoad(String senderId, MediaLoadRequestData loadRequestData) {
        return Tasks.forResult(loadRequestData);
    }
}
