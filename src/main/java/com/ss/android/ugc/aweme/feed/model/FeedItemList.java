/*
 * Gson maps one feed response onto this object: the post list, the paging cursors, the has-more
 * ints, the status and error codes, the log context and the invalid-item data. Every getter and
 * setter reads or writes a public field directly, so a field and its accessors agree and no setter
 * validates anything. Beyond the plain accessors there are three methods: isHasMore turns the
 * has_more int into a boolean, size counts posts with a null guard, and getList returns the same
 * list as getItems. Absent keys keep Java defaults of 0, false or null.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One page of a feed: its posts, paging cursors and the server's status.
 */
public class FeedItemList implements Serializable, com.ss.android.ugc.aweme.tv.feed.api.FeedRequestMarker {
    /**
     * Some keys here are spelled in camelCase (appendCache, fetchType, replaceFake, localExtra,
     * isFromLocalCache) rather than the snake_case used elsewhere. Gson writes them under those
     * same names when it serializes this object, so reading that JSON back restores them.
     */
    @SerializedName("appendCache")
    public boolean appendCache;

    @SerializedName("refresh_clear")
    public int refreshClear;

    /**
     * Gson accepts either min_cursor or min_time. When a response holds both, the one later in the
     * JSON wins, and serialization writes only min_cursor.
     */
    @SerializedName(value = "min_cursor", alternate = {"min_time"})
    public long minCursor;

    /**
     * May be null when the response has no aweme_list; size() guards against that, but getItems
     * and getList return the null as it is.
     */
    @SerializedName("aweme_list")
    public List<Aweme> items;

    /**
     * A third cursor beside min and max. All three stay 0 when absent, so 0 is also what a missing
     * cursor looks like.
     */
    @SerializedName("cursor")
    public long cursor;

    @SerializedName("fetchType")
    public int fetchType;

    @SerializedName("hotsoon_text")
    public String hotSoonText;

    @SerializedName("log_pb")
    public LogPbBean logPb;

    /**
     * 0 when the key is missing, as for error_code and block_code, so a default-filled object
     * cannot be told apart from one the server sent with 0.
     */
    @SerializedName("status_code")
    public int status_code;

    @SerializedName("is_clear_invalid_item")
    public int isClearInvalidItem;

    /**
     * These lists are separate from items; nothing here merges them, and each is null when its key
     * is absent.
     */
    @SerializedName("preload_ads")
    public List<Aweme> preloadAds;

    @SerializedName("preload_awemes")
    public List<Aweme> preloadAwemes;

    @SerializedName("enable_re_rank")
    public boolean enableReRank;

    @SerializedName("rid")
    public String requestId;

    @SerializedName("disable_adjust_for_cache")
    public boolean disableAdjustForCache;

    /**
     * An int like has_more, but no method here turns it into a boolean the way isHasMore does for
     * hasMore.
     */
    @SerializedName("hotsoon_has_more")
    public int hotsoonHasMore;

    @SerializedName("guide_word")
    public HotSearchGuideWord hotSearchGuideWord;

    @SerializedName("extra")
    public Extra extra;

    /**
     * Declared as an int, so the JSON value must be a number; use isHasMore rather than testing it
     * for truth.
     */
    @SerializedName("has_more")
    public int hasMore;

    @SerializedName("status_msg")
    public String status_msg;

    /**
     * A struct with no declared fields, so Gson leaves it empty whatever the response carries
     * under aweme_acl; it is null only when the key is missing or null.
     */
    @SerializedName("aweme_acl")
    public AwemeACLShare awemeACLShareInfo;

    /**
     * Same alternate rule as minCursor: max_cursor or max_time is accepted, the later one is kept
     * if both appear, and the value is written back as max_cursor.
     */
    @SerializedName(value = "max_cursor", alternate = {"max_time"})
    public long maxCursor;

    @SerializedName("replaceFake")
    public boolean replaceFake;

    @SerializedName("invalid_item_text")
    public String invalidItemText;

    @SerializedName("is_hiding_invalid_item")
    public int hidingInvalidItem;

    @SerializedName("hotsoon_filtered_count")
    public int hotsoonFilteredCount;

    /**
     * The invalid-item count, the id list, the text and the two flags beside them arrive
     * separately; nothing here checks that invalidItemCount matches the size of invalidItemIdList.
     */
    @SerializedName("invalid_item_count")
    public int invalidItemCount;

    @SerializedName("priority_region")
    public String priorityRegion;

    /**
     * The map is stored and returned by reference, so edits made through getLocalExtra change this
     * object.
     */
    @SerializedName("localExtra")
    public Map<String, String> localExtra;

    @SerializedName("block_code")
    public int blockCode;

    @SerializedName("isFromLocalCache")
    public boolean isFromLocalCache;

    @SerializedName("invalid_item_id_list")
    public List<String> invalidItemIdList;

    @SerializedName("error_code")
    public int error_code;

    public boolean isAppendCache() {
        return appendCache;
    }

    public void setAppendCache(boolean appendCache) {
        this.appendCache = appendCache;
    }

    public int getRefreshClear() {
        return refreshClear;
    }

    public void setRefreshClear(int refreshClear) {
        this.refreshClear = refreshClear;
    }

    public long getMinCursor() {
        return minCursor;
    }

    public void setMinCursor(long minCursor) {
        this.minCursor = minCursor;
    }

    /**
     * Replaces the reference shared by getItems, getList and size; passing null makes size()
     * return 0.
     */
    public void setItems(List<Aweme> items) {
        this.items = items;
    }

    public long getCursor() {
        return cursor;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    public int getFetchType() {
        return fetchType;
    }

    public void setFetchType(int fetchType) {
        this.fetchType = fetchType;
    }

    public String getHotSoonText() {
        return hotSoonText;
    }

    public void setHotSoonText(String hotSoonText) {
        this.hotSoonText = hotSoonText;
    }

    public LogPbBean getLogPb() {
        return logPb;
    }

    public void setLogPb(LogPbBean logPb) {
        this.logPb = logPb;
    }

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public int getIsClearInvalidItem() {
        return isClearInvalidItem;
    }

    public void setIsClearInvalidItem(int isClearInvalidItem) {
        this.isClearInvalidItem = isClearInvalidItem;
    }

    public List<Aweme> getPreloadAds() {
        return preloadAds;
    }

    public void setPreloadAds(List<Aweme> preloadAds) {
        this.preloadAds = preloadAds;
    }

    public List<Aweme> getPreloadAwemes() {
        return preloadAwemes;
    }

    public void setPreloadAwemes(List<Aweme> preloadAwemes) {
        this.preloadAwemes = preloadAwemes;
    }

    public boolean isEnableReRank() {
        return enableReRank;
    }

    public void setEnableReRank(boolean enableReRank) {
        this.enableReRank = enableReRank;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public boolean isDisableAdjustForCache() {
        return disableAdjustForCache;
    }

    public void setDisableAdjustForCache(boolean disableAdjustForCache) {
        this.disableAdjustForCache = disableAdjustForCache;
    }

    public int getHotsoonHasMore() {
        return hotsoonHasMore;
    }

    public void setHotsoonHasMore(int hotsoonHasMore) {
        this.hotsoonHasMore = hotsoonHasMore;
    }

    public HotSearchGuideWord getHotSearchGuideWord() {
        return hotSearchGuideWord;
    }

    public void setHotSearchGuideWord(HotSearchGuideWord hotSearchGuideWord) {
        this.hotSearchGuideWord = hotSearchGuideWord;
    }

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public int getHasMore() {
        return hasMore;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public String getStatus_msg() {
        return status_msg;
    }

    public void setStatus_msg(String status_msg) {
        this.status_msg = status_msg;
    }

    public AwemeACLShare getAwemeACLShareInfo() {
        return awemeACLShareInfo;
    }

    public void setAwemeACLShareInfo(AwemeACLShare awemeACLShareInfo) {
        this.awemeACLShareInfo = awemeACLShareInfo;
    }

    public long getMaxCursor() {
        return maxCursor;
    }

    public void setMaxCursor(long maxCursor) {
        this.maxCursor = maxCursor;
    }

    public boolean isReplaceFake() {
        return replaceFake;
    }

    public void setReplaceFake(boolean replaceFake) {
        this.replaceFake = replaceFake;
    }

    public String getInvalidItemText() {
        return invalidItemText;
    }

    public void setInvalidItemText(String invalidItemText) {
        this.invalidItemText = invalidItemText;
    }

    public int getHidingInvalidItem() {
        return hidingInvalidItem;
    }

    public void setHidingInvalidItem(int hidingInvalidItem) {
        this.hidingInvalidItem = hidingInvalidItem;
    }

    public int getHotsoonFilteredCount() {
        return hotsoonFilteredCount;
    }

    public void setHotsoonFilteredCount(int hotsoonFilteredCount) {
        this.hotsoonFilteredCount = hotsoonFilteredCount;
    }

    public int getInvalidItemCount() {
        return invalidItemCount;
    }

    public void setInvalidItemCount(int invalidItemCount) {
        this.invalidItemCount = invalidItemCount;
    }

    public String getPriorityRegion() {
        return priorityRegion;
    }

    public void setPriorityRegion(String priorityRegion) {
        this.priorityRegion = priorityRegion;
    }

    public Map<String, String> getLocalExtra() {
        return localExtra;
    }

    public void setLocalExtra(Map<String, String> localExtra) {
        this.localExtra = localExtra;
    }

    public int getBlockCode() {
        return blockCode;
    }

    public void setBlockCode(int blockCode) {
        this.blockCode = blockCode;
    }

    public boolean isFromLocalCache() {
        return isFromLocalCache;
    }

    public void setFromLocalCache(boolean isFromLocalCache) {
        this.isFromLocalCache = isFromLocalCache;
    }

    public List<String> getInvalidItemIdList() {
        return invalidItemIdList;
    }

    public void setInvalidItemIdList(List<String> invalidItemIdList) {
        this.invalidItemIdList = invalidItemIdList;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }


    /** More pages follow ("has_more" is 1). */
    public boolean isHasMore() {
        // Exactly 1 counts: has_more 0 or a missing key (also 0) gives false, and so would 2 or
        // -1.
        return hasMore == 1;
    }

    public List<Aweme> getItems() {
        return items;
    }

    /** The posts of this page (the feed cache code names them the list). */
    public List<Aweme> getList() {
        // Returns the very list object held in items, so adding to or clearing it changes this
        // page as seen through getItems and size.
        return items;
    }

    /** The number of posts on this page (0 when the page has none). */
    public int size() {
        // Null-safe count: items null gives 0, an empty list gives 0, and a list of 10 posts gives
        // 10.
        return items == null ? 0 : items.size();
    }

}
