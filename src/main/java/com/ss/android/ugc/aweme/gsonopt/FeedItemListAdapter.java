/*
 * Fills a FeedItemList from one JSON object field by field instead of through reflection. The
 * shared read loop in FieldSettingTypeAdapter asks createInstance for an empty list, then hands
 * each property name to readField, which picks the matching Gson adapter from the holder and
 * stores what it reads. Primitive fields are overwritten only when the JSON value is non-null, so
 * a null keeps whatever the FeedItemList constructor set; string, object, list and map fields take
 * the value as read, null included. Names outside the switch return false and the caller skips
 * their values.
 */
package com.ss.android.ugc.aweme.gsonopt;

import com.ss.android.ugc.aweme.feed.model.AwemeACLShare;
import com.ss.android.ugc.aweme.feed.model.Extra;
import com.ss.android.ugc.aweme.feed.model.FeedItemList;
import com.ss.android.ugc.aweme.feed.model.HotSearchGuideWord;
import com.ss.android.ugc.aweme.feed.model.LogPbBean;
import com.google.gson.stream.JsonReader;

import java.util.List;
import java.util.Map;

public final class FeedItemListAdapter extends FieldSettingTypeAdapter {
    public FeedItemListAdapter(GsonHolder2 gsonHolder2) {
        super(gsonHolder2);
    }

    @Override
    protected final Object createInstance() {
        return new FeedItemList();
    }

    @Override
    protected final boolean readField(String fieldName, Object instance, JsonReader jsonReader) {
        // The instance always comes from createInstance in the shared read loop, so this cast
        // holds.
        FeedItemList feedItemList = (FeedItemList) instance;
        try {
            // Matching is exact and case-sensitive: most keys are snake_case wire names, but
            // appendCache, fetchType, replaceFake, localExtra and isFromLocalCache are spelled
            // like Java fields, and only that spelling is recognized.
            switch (fieldName) {
                case "appendCache": {
                    // Reading through the boxed Boolean adapter lets a JSON null come back as
                    // null, in which case appendCache keeps its constructed value; every primitive
                    // field below uses the same guard.
                    Object read = holder.getAdapter(Boolean.class).read(jsonReader);
                    if (read != null) {
                        feedItemList.appendCache = ((Boolean) read).booleanValue();
                    }
                    return true;
                }
                case "refresh_clear": {
                    Object read = holder.getAdapter(Integer.class).read(jsonReader);
                    if (read != null) {
                        feedItemList.refreshClear = ((Integer) read).intValue();
                    }
                    return true;
                }
                // min_time and min_cursor both land in minCursor, so when an object carries both
                // the later one wins: min_cursor 10 followed by min_time 20 leaves minCursor at
                // 20.
                case "min_time": {
                    Object read = holder.getAdapter(Long.class).read(jsonReader);
                    if (read != null) {
                        feedItemList.minCursor = ((Long) read).longValue();
                    }
                    return true;
                }
                case "aweme_list":
                    // The raw List cast drops the element type, and the list is stored as read, so
                    // a JSON null sets items to null rather than keeping an earlier value.
                    feedItemList.items = (List) holder.getAdapter(new AwemeListTypeToken()).read(jsonReader);
                    return true;
                case "cursor": {
                    Object read = holder.getAdapter(Long.class).read(jsonReader);
                    if (read != null) {
                        feedItemList.cursor = ((Long) read).longValue();
                    }
                    return true;
                }
                case "fetchType": {
                    Object read = holder.getAdapter(Integer.class).read(jsonReader);
                    if (read != null) {
                        feedItemList.fetchType = ((Integer) read).intValue();
                    }
                    return true;
                }
                case "hotsoon_text":
                    // String fields have no null guard: a JSON null overwrites hotSoonText with
                    // null.
                    feedItemList.hotSoonText = holder.getAdapter(String.class).read(jsonReader);
                    return true;
                case "log_pb":
                    // LogPbBean is not among the classes GsonOptTypeAdapterFactory names, so this
                    // uses whatever adapter the holder's current Gson otherwise has for it; the
                    // same holds for HotSearchGuideWord, Extra and AwemeACLShare below.
                    feedItemList.logPb = holder.getAdapter(LogPbBean.class).read(jsonReader);
                    return true;
                case "min_cursor": {
                    Object read = holder.getAdapter(Long.class).read(jsonReader);
                    if (read != null) {
                        feedItemList.minCursor = ((Long) read).longValue();
                    }
                    return true;
                }
                case "status_code": {
                    Object read = holder.getAdapter(Integer.class).read(jsonReader);
                    if (read != null) {
                        feedItemList.status_code = ((Integer) read).intValue();
                    }
                    return true;
                }
                case "is_clear_invalid_item": {
                    Object read = holder.getAdapter(Integer.class).read(jsonReader);
                    if (read != null) {
                        feedItemList.isClearInvalidItem = ((Integer) read).intValue();
                    }
                    return true;
                }
                case "preload_ads":
                    // preload_ads and preload_awemes are read with the same list token as
                    // aweme_list, so their elements go through the same adapter.
                    feedItemList.preloadAds = (List) holder.getAdapter(new AwemeListTypeToken()).read(jsonReader);
                    return true;
                case "preload_awemes":
                    feedItemList.preloadAwemes = (List) holder.getAdapter(new AwemeListTypeToken()).read(jsonReader);
                    return true;
                case "enable_re_rank": {
                    Object read = holder.getAdapter(Boolean.class).read(jsonReader);
                    if (read != null) {
                        feedItemList.enableReRank = ((Boolean) read).booleanValue();
                    }
                    return true;
                }
                case "rid":
                    // The wire name rid is stored in requestId.
                    feedItemList.requestId = holder.getAdapter(String.class).read(jsonReader);
                    return true;
                case "disable_adjust_for_cache": {
                    Object read = holder.getAdapter(Boolean.class).read(jsonReader);
                    if (read != null) {
                        feedItemList.disableAdjustForCache = ((Boolean) read).booleanValue();
                    }
                    return true;
                }
                case "hotsoon_has_more": {
                    Object read = holder.getAdapter(Integer.class).read(jsonReader);
                    if (read != null) {
                        feedItemList.hotsoonHasMore = ((Integer) read).intValue();
                    }
                    return true;
                }
                case "guide_word":
                    // The wire name guide_word is stored in hotSearchGuideWord.
                    feedItemList.hotSearchGuideWord = holder.getAdapter(HotSearchGuideWord.class).read(jsonReader);
                    return true;
                case "extra":
                    feedItemList.extra = holder.getAdapter(Extra.class).read(jsonReader);
                    return true;
                case "has_more": {
                    Object read = holder.getAdapter(Integer.class).read(jsonReader);
                    if (read != null) {
                        feedItemList.hasMore = ((Integer) read).intValue();
                    }
                    return true;
                }
                case "status_msg":
                    feedItemList.status_msg = holder.getAdapter(String.class).read(jsonReader);
                    return true;
                case "aweme_acl":
                    feedItemList.awemeACLShareInfo = holder.getAdapter(AwemeACLShare.class).read(jsonReader);
                    return true;
                // max_time and max_cursor both write maxCursor, with the same later-one-wins rule
                // as the min pair.
                case "max_time": {
                    Object read = holder.getAdapter(Long.class).read(jsonReader);
                    if (read != null) {
                        feedItemList.maxCursor = ((Long) read).longValue();
                    }
                    return true;
                }
                case "replaceFake": {
                    Object read = holder.getAdapter(Boolean.class).read(jsonReader);
                    if (read != null) {
                        feedItemList.replaceFake = ((Boolean) read).booleanValue();
                    }
                    return true;
                }
                case "invalid_item_text":
                    feedItemList.invalidItemText = holder.getAdapter(String.class).read(jsonReader);
                    return true;
                case "is_hiding_invalid_item": {
                    Object read = holder.getAdapter(Integer.class).read(jsonReader);
                    if (read != null) {
                        feedItemList.hidingInvalidItem = ((Integer) read).intValue();
                    }
                    return true;
                }
                case "hotsoon_filtered_count": {
                    Object read = holder.getAdapter(Integer.class).read(jsonReader);
                    if (read != null) {
                        feedItemList.hotsoonFilteredCount = ((Integer) read).intValue();
                    }
                    return true;
                }
                case "max_cursor": {
                    Object read = holder.getAdapter(Long.class).read(jsonReader);
                    if (read != null) {
                        feedItemList.maxCursor = ((Long) read).longValue();
                    }
                    return true;
                }
                case "invalid_item_count": {
                    Object read = holder.getAdapter(Integer.class).read(jsonReader);
                    if (read != null) {
                        feedItemList.invalidItemCount = ((Integer) read).intValue();
                    }
                    return true;
                }
                case "priority_region":
                    feedItemList.priorityRegion = holder.getAdapter(String.class).read(jsonReader);
                    return true;
                case "localExtra":
                    // The map read through StringMapType replaces localExtra outright, null
                    // included, and is stored as a raw Map.
                    feedItemList.localExtra = (Map) holder.getAdapter(new StringMapType()).read(jsonReader);
                    return true;
                case "block_code": {
                    Object read = holder.getAdapter(Integer.class).read(jsonReader);
                    if (read != null) {
                        feedItemList.blockCode = ((Integer) read).intValue();
                    }
                    return true;
                }
                case "isFromLocalCache": {
                    Object read = holder.getAdapter(Boolean.class).read(jsonReader);
                    if (read != null) {
                        feedItemList.isFromLocalCache = ((Boolean) read).booleanValue();
                    }
                    return true;
                }
                case "invalid_item_id_list":
                    // invalid_item_id_list replaces the field with the list exactly as read, null
                    // included.
                    feedItemList.invalidItemIdList = (List) holder.getAdapter(new StringListTypeToken()).read(jsonReader);
                    return true;
                case "error_code": {
                    Object read = holder.getAdapter(Integer.class).read(jsonReader);
                    if (read != null) {
                        feedItemList.error_code = ((Integer) read).intValue();
                    }
                    return true;
                }
                // Unknown names, including other spellings of known keys, end up here without
                // reading anything from jsonReader.
                default:
                    break;
            }
            // Only the default branch reaches this point, because every recognized case returns
            // inside the switch; false makes the caller skip the value.
            return false;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Passes checked exceptions from the nested adapters through without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged and the declared
        // RuntimeException is never returned; callers write throw rethrow(...) only so the
        // compiler sees the branch end.
        throw (T) thrown;
    }
}
