/*
 * Parses one fixed feed-page JSON into FeedItemList and its nested Aweme, User, Music, Video and
 * statistics models. The tests then check field mapping, flags derived from numeric keys,
 * agreement with a plain Gson, failure on a wrongly typed value, and enum reading through
 * StringJsonAdapterFactory. Each test parses the string again through parse, so it gets fresh
 * models, and a setLike change in one test cannot leak into another.
 */
package com.ss.android.ugc.aweme.feed.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.ss.android.ugc.aweme.tv.search.v2.model.SearchResultItem;
import com.ss.android.ugc.aweme.tv.search.v2.ui.trending.TrendingWordsType;
import com.ss.android.ugc.aweme.utils.GsonHolder2;
import com.ss.android.ugc.aweme.utils.StringJsonAdapterFactory;

import org.junit.Test;

/**
 * A feed page as the API sends it, read by the app's Gson (GsonHolder2, with the gsonopt adapters
 * for FeedItemList, Aweme, Video, Music and User) into the models.
 */
public class AwemeParsingTest {

    /**
     * The first item fills most mapped keys and adds an unknown key and a JSON null. The second
     * item carries only an id and user_digged, so it exercises the defaults for an absent author,
     * status and flags.
     */
    private static final String FEED = "{"
            + "\"status_code\":0,\"has_more\":1,\"min_time\":10,\"max_cursor\":20,\"rid\":\"req-1\","
            + "\"extra\":{\"now\":1700000000,\"logid\":\"log-1\"},"
            + "\"aweme_list\":[{"
            + "  \"aweme_id\":\"7001\",\"desc\":\"first #tv\",\"create_time\":1699999999,"
            + "  \"user_digged\":1,\"is_top\":1,\"is_ads\":null,\"unknown_key\":{\"a\":[1,2]},"
            + "  \"text_extra\":[{\"start\":6,\"end\":9,\"type\":1,\"hashtag_name\":\"tv\"}],"
            + "  \"author\":{\"uid\":\"42\",\"nickname\":\"Ann\",\"sec_uid\":\"MS4-42\",\"follower_count\":1500,"
            + "             \"secret\":1,\"avatar_thumb\":{\"uri\":\"av\",\"url_list\":[\"http://img.test/av.jpg\"]}},"
            + "  \"music\":{\"id\":5,\"id_str\":\"5\",\"title\":\"Song\",\"author\":\"Band\",\"owner_id\":\"42\"},"
            + "  \"statistics\":{\"digg_count\":12,\"comment_count\":3,\"play_count\":100},"
            + "  \"status\":{\"is_delete\":false,\"private_status\":1},"
            + "  \"video\":{\"width\":1080,\"height\":1920,\"duration\":15000,"
            + "             \"play_addr\":{\"uri\":\"v1\",\"url_list\":[\"http://cdn.test/v1.mp4\"],\"is_bytevc1\":false},"
            + "             \"bit_rate\":[{\"gear_name\":\"normal_720\",\"bit_rate\":1200000}]}"
            + "},{\"aweme_id\":\"7002\",\"user_digged\":0}]}";

    private static FeedItemList parse(Gson gson) {
        return gson.fromJson(FEED, FeedItemList.class);
    }

    @Test
    public void feedPageIsReadIntoNestedModels() {
        // GsonHolder2's Gson carries the generated adapters, so this test checks the adapters
        // rather than reflection.
        FeedItemList page = parse(GsonHolder2.INSTANCE.getGson());

        assertEquals(0, page.status_code);
        // has_more is sent as the number 1 and is read as true.
        assertTrue(page.isHasMore());
        // The JSON key min_time lands in minCursor.
        assertEquals(10L, page.minCursor);
        assertEquals(20L, page.maxCursor);
        assertEquals("req-1", page.requestId);
        assertEquals("log-1", page.extra.logid);
        // Both entries of aweme_list are read, including the sparse second one.
        assertEquals(2, page.getItems().size());

        Aweme aweme = page.getItems().get(0);
        assertEquals("7001", aweme.aid);
        assertEquals(1699999999L, aweme.createTime);
        assertEquals("42", aweme.getAuthorUid());
        assertEquals("Ann", aweme.author.nickname);
        assertEquals(1500L, aweme.author.followerCount);
        // secret is sent as 1, and isSecret reports true.
        assertTrue(aweme.author.isSecret());
        assertEquals("http://img.test/av.jpg", aweme.author.avatarThumb.urlList.get(0));
        assertEquals("Song", aweme.music.musicName);
        assertEquals("Band", aweme.music.authorName);
        assertEquals("42", aweme.music.getOwnerId());
        assertEquals(12L, aweme.statistics.diggCount);
        assertEquals("tv", aweme.textExtra.get(0).hashTagName);

        Video video = aweme.video;
        assertEquals(15000, video.videoLength);
        // 1080 by 1920 is taller than it is wide, which the test expects to count as a vertical
        // video.
        assertTrue(video.isVerticalVideo());
        assertEquals("http://cdn.test/v1.mp4", video.playAddr.getFirstUrl());
        // Without an H.264 address the default play address is used.
        assertEquals(video.playAddr, video.getPlayAddrH264());
        assertEquals("normal_720", video.bitRate.get(0).gearName);
    }

    @Test
    public void flagsAreDerivedFromTheirNumericKeys() {
        FeedItemList page = parse(GsonHolder2.INSTANCE.getGson());
        Aweme liked = page.getItems().get(0);
        Aweme other = page.getItems().get(1);

        assertTrue(liked.isLike());
        assertFalse(other.isLike());
        // setLike writes back to the numeric field, so false gives a userDigg of 0.
        liked.setLike(false);
        assertEquals(0, liked.userDigg);

        assertTrue(liked.isTop());
        assertFalse(other.isTop());
        // private_status 1 makes the post private; a post without status is not.
        assertTrue(liked.isPrivate());
        assertFalse(other.isPrivate());
        assertFalse(liked.isDelete());
        // A JSON null for a primitive key keeps the default; an absent author gives no uid.
        assertFalse(liked.isAd);
        assertNull(other.getAuthorUid());
    }

    @Test
    public void plainGsonReadsTheSameNamesAsTheAdapters() {
        FeedItemList fast = parse(GsonHolder2.INSTANCE.getGson());
        // A Gson without the adapters reads by reflection; matching values mean that both paths
        // agree on the JSON names.
        FeedItemList plain = parse(new Gson());
        Aweme a = fast.getItems().get(0);
        Aweme b = plain.getItems().get(0);
        assertEquals(a.aid, b.aid);
        assertEquals(a.userDigg, b.userDigg);
        assertEquals(a.isTop(), b.isTop());
        assertEquals(a.video.videoLength, b.video.videoLength);
        assertEquals(a.author.uid, b.author.uid);
        assertEquals(a.music.musicName, b.music.musicName);
        assertEquals(fast.minCursor, plain.minCursor);
        assertEquals(fast.hasMore, plain.hasMore);
    }

    @Test
    public void aWronglyTypedValueFailsTheRead() {
        try {
            GsonHolder2.INSTANCE.getGson().fromJson("{\"aweme_id\":\"1\",\"is_top\":true}", Aweme.class);
            // This line is reached only if the boolean true were accepted for the numeric is_top
            // key.
            fail("is_top must be a number");
        } catch (JsonParseException expected) {
            // rethrown by the adapter
        }
    }

    @Test
    public void anEnumSentAsAPlainStringIsReadWithTheStringJsonFactory() {
        // Only this factory is registered, so the plain string "HOT" for wordsType is read through
        // it.
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new StringJsonAdapterFactory()).create();
        SearchResultItem item = gson.fromJson("{\"title\":\"cats\",\"wordsType\":\"HOT\"}", SearchResultItem.class);
        assertEquals(TrendingWordsType.HOT, item.getWordsType());
    }
}
