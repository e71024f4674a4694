/*
 * Gson fills one page of comments on top of the inherited status fields. hasMore stays an int that
 * matches the JSON, while isHasMore and setHasMore convert it to and from a boolean.
 */
package com.ss.android.ugc.aweme.comment.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * One page of a post's comments with its paging cursor and the total.
 */
public class CommentItemList extends BaseCommentResponse implements Serializable {
    @SerializedName("comments")
    public List<Comment> items;

    @SerializedName("cursor")
    public long cursor;

    @SerializedName("has_more")
    public int hasMore;

    @SerializedName("total")
    public long total;

    public List<Comment> getItems() {
        return items;
    }

    public void setItems(List<Comment> items) {
        this.items = items;
    }

    public long getCursor() {
        return cursor;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    public int getHasMore() {
        return hasMore;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }


    /** More pages follow ("has_more" is 1). */
    public boolean isHasMore() {
        // Only 1 counts. A 0, a missing key or any other value such as 2 gives false.
        return hasMore == 1;
    }

    public void setHasMore(boolean more) {
        // true stores 1 and false stores 0, so isHasMore reads back the same value.
        hasMore = more ? 1 : 0;
    }

}
