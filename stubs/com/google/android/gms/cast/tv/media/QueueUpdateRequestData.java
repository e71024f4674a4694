// Stand-in for Cast Connect (play-services-cast-tv, not served by any registry here): a sender's queue update (current item, jump, repeat mode, items).
package com.google.android.gms.cast.tv.media;

import com.google.android.gms.cast.MediaQueueItem;

import org.json.JSONObject;

import java.util.List;

/**
 * A sender's queue update; unlike Cast Connect, this stub always gives null custom data and
 * request id 0.
 */
public class QueueUpdateRequestData implements com.google.android.gms.cast.RequestData {
    private final Integer currentItemId;
    private final Integer jump;
    private final Integer repeatMode;
    private final List<MediaQueueItem> items;

    public QueueUpdateRequestData(Integer currentItemId, Integer jump, Integer repeatMode, List<MediaQueueItem> items) {
        this.currentItemId = currentItemId;
        this.jump = jump;
        this.repeatMode = repeatMode;
        this.items = items;
    }

    public Integer getCurrentItemId() {
        return currentItemId;
    }

    public Integer getJump() {
        return jump;
    }

    public Integer getRepeatMode() {
        return repeatMode;
    }

    public List<MediaQueueItem> getItems() {
        return items;
    }

    @Override
    public JSONObject getCustomData() {
        return null;
    }

    @Override
    public long getRequestId() {
        return 0;
    }
}
