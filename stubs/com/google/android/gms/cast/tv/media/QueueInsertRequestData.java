// Stand-in for Cast Connect (play-services-cast-tv, not served by any registry here): a sender's request to insert queue items.
package com.google.android.gms.cast.tv.media;

import com.google.android.gms.cast.MediaQueueItem;

import org.json.JSONObject;

import java.util.List;

public class QueueInsertRequestData implements com.google.android.gms.cast.RequestData {
    private final List<MediaQueueItem> items;
    private final Integer insertBefore;

    public QueueInsertRequestData(List<MediaQueueItem> items, Integer insertBefore) {
        this.items = items;
        this.insertBefore = insertBefore;
    }

    public List<MediaQueueItem> getItems() {
        return items;
    }

    public Integer getInsertBefore() {
        return insertBefore;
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
