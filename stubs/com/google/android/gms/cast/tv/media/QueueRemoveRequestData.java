// Stand-in for Cast Connect (play-services-cast-tv, not served by any registry here): a sender's request to remove queue items.
package com.google.android.gms.cast.tv.media;

import org.json.JSONObject;

import java.util.List;

public class QueueRemoveRequestData implements com.google.android.gms.cast.RequestData {
    private final List<Integer> itemIds;

    public QueueRemoveRequestData(List<Integer> itemIds) {
        this.itemIds = itemIds;
    }

    public List<Integer> getItemIds() {
        return itemIds;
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
