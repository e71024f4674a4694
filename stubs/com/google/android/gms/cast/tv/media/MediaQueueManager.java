// Stand-in for Cast Connect (play-services-cast-tv, not served by any registry here): the receiver's media queue: a live item list the
// app edits, item ids it hands out, the current item, and change notifications.
package com.google.android.gms.cast.tv.media;

import com.google.android.gms.cast.MediaQueueItem;

import java.util.ArrayList;
import java.util.List;

public class MediaQueueManager {
    private final List<MediaQueueItem> queueItems = new ArrayList<>();
    private int nextItemId = 1;
    private int currentItemId = -1;
    private int changeCount;

    public synchronized int autoGenerateItemId() {
        return nextItemId++;
    }

    /** The live list; callers edit it and then notify. */
    public List<MediaQueueItem> getQueueItems() {
        return queueItems;
    }

    public void setQueueItems(List<MediaQueueItem> items) {
        queueItems.clear();
        if (items != null) {
            queueItems.addAll(items);
            for (MediaQueueItem item : items) {
                nextItemId = Math.max(nextItemId, item.getItemId() + 1);
            }
        }
        changeCount++;
    }

    public void setCurrentItemId(int itemId) {
        currentItemId = itemId;
    }

    public int getCurrentItemId() {
        return currentItemId;
    }

    public void notifyItemsInserted(List<Integer> itemIds, Integer insertBefore) {
        changeCount++;
    }

    /** How many queue changes have been announced. */
    public int getChangeCount() {
        return changeCount;
    }
}
