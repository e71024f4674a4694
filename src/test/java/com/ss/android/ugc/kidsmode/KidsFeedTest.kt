package com.ss.android.ugc.kidsmode

import android.app.Application
import android.view.View
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import backend.BackendTest
import beancopy.ConvertHelp
import com.bytedance.android.aweme.lite.launch.Shell
import com.google.gson.JsonParser
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.kidsmode.feed.KidsFeedModel
import com.ss.android.ugc.kidsmode.settings.KidsSettingsFragment
import com.ss.android.ugc.kidsmode.settings.likedvideo.KidsLikedVideoFragment
import com.ss.android.ugc.kidsmode.settings.likedvideo.KidsLikedVideoViewModel
import com.ss.android.ugc.kidsmode.settings.likedvideo.adapter.LikedVideoRepository
import com.ss.android.ugc.kidsmode.settings.likedvideo.adapter.LikedVideoViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tiktok.kids.proto.AwemeStatisticsStructV2
import tiktok.kids.proto.AwemeStructV2
import tiktok.kids.proto.UrlStructV2
import tiktok.kids.proto.UserStructV2
import tiktok.kids.proto.tiktok_v1_kids_feed_response

/**
 * Kids mode: the kids feed comes from /tiktok/v1/kids/feed/ of the backend replacement as kids
 * proto messages and ConvertHelp maps them into the app's Aweme models.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KidsFeedTest : BackendTest() {
    @Test
    fun kidsFeedLoadsFromTheKidsEndpointAndPagesThroughIt() {
        val model = KidsFeedModel()
        val first = model.fetchFeed().toList().blockingGet()
        val call = backend.calls().last()
        assertEquals("/tiktok/v1/kids/feed/", call.path)
        // The first page shows its first aweme; the rest wait in the state for next().
        assertEquals(1, first.size)
        assertEquals("6902", first[0].aid)
        assertEquals("Trail Tom", first[0].author.nickname)
        assertTrue(first[0].video.playAddr.urlList[0].endsWith("/video/6902.mp4"))
        assertNull(model.previous())
        var seen = 1
        while (model.next() != null) seen++
        // Only the videos marked for kids are served (the data file's outdoors and pets videos).
        assertEquals(6, seen)
        assertFalse(model.hasMore())
    }

    /** The liked-videos grid pages on from its last row while the page it got says there is more. */
    @Test
    fun likedVideosPageOnWhileTheServerHasMore() {
        backend.register("/aweme/v1/aweme/tv/favorite/") {
            BackendServer.Reply.json(JsonParser.parseString("""{"status_code":0,"aweme_list":[],"has_more":1,"max_cursor":20}"""))
        }
        val model = KidsLikedVideoViewModel(RuntimeEnvironment.getApplication())
        model.loadCurrentUser()
        model.loadNextPage()
        Shell.waitFor { model.likedAwemes.value != null }
        assertTrue(model.nextCursor.get()!! < model.cursorOffset.get()!!)
    }

    /** The kids settings page of a signed-in viewer, opened on its liked-videos tab. */
    private fun openLikedVideosTab(): Pair<KidsSettingsFragment, KidsLikedVideoFragment> {
        Shell.signIn(backend, "7001")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val settings = KidsSettingsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, settings).commitNow()
        Shell.idle()
        return settings to settings.childFragmentManager.findFragmentById(R.id.fragment_container) as KidsLikedVideoFragment
    }

    /** Opening the tab asks for the first page: the viewer's two liked videos fill the shown grid. */
    @Test
    fun likedVideosTabShowsTheViewersLikedVideos() {
        val liked = openLikedVideosTab().second
        Shell.waitFor { liked.mViewModel.adapter.itemCount == 2 }
        assertEquals(View.VISIBLE, liked.mBinding.likedVideoList.visibility)
    }

    /** Tabbing away and back keeps the grid taking pages; closing the page lets go of the grid. */
    @Test
    fun likedVideosGridTakesPagesAfterTheTabIsOpenedAgainUntilThePageCloses() {
        val (settings, liked) = openLikedVideosTab()
        Shell.waitFor { liked.mViewModel.adapter.itemCount == 2 }
        settings.requireView().findViewById<View>(R.id.settings).requestFocus()
        settings.requireView().findViewById<View>(R.id.liked_videos).requestFocus()
        Shell.idle()
        liked.mViewModel.likedVideoItems.value = listOf(LikedVideoViewModel(LikedVideoRepository()))
        assertEquals(3, liked.mViewModel.adapter.itemCount)
        settings.parentFragmentManager.beginTransaction().remove(settings).commitNow()
        assertFalse(liked.mViewModel.likedVideoItems.hasObservers())
    }

    @Test
    fun convertHelpMapsAKidsProtoFeedItemIntoTheAwemeModel() {
        val cover = UrlStructV2.Builder().uri("c1").url_list(listOf("https://media.host.example/c1.jpg"))
            .data_size(2048L).build()
        val author = UserStructV2.Builder().uid("7").nickname("Kid Cook").avatar_thumb(cover)
            .type_label(listOf(5L, 7L)).build()
        val item = AwemeStructV2.Builder().aweme_id("42").create_time(1700L).author(author)
            .user_digged(true).statistics(AwemeStatisticsStructV2.Builder().digg_count(12L).build())
            .build()
        // Through the wire form, as the proto answer arrives.
        val response = tiktok_v1_kids_feed_response.ADAPTER.decode(
            tiktok_v1_kids_feed_response.Builder().status_code(0).has_more(true).max_cursor(6L)
                .aweme_list(listOf(item)).rid("r1").build().encode()
        )
        val page = ConvertHelp.`tiktok$kids$proto$tiktok_v1_kids_feed_response$$com$ss$android$ugc$kidsmode$model$KFeedItemList`(response, null)
        assertTrue(page.hasMore)
        assertEquals(6L, page.maxCursor)
        assertEquals("r1", page.requestId)
        val aweme = page.items.single()
        assertEquals("42", aweme.aid)
        assertEquals(1700L, aweme.createTime)
        assertEquals(1, aweme.userDigg)
        assertEquals(12L, aweme.statistics.diggCount)
        assertEquals("Kid Cook", aweme.author.nickname)
        assertEquals(2048L, aweme.author.avatarThumb.size)
        assertEquals(listOf(5L, 7L), aweme.author.typeLabels.toList())
        // Absent sub-structs keep the model's own default; a null source gives the fallback.
        assertNull(aweme.music)
        val fallback = com.ss.android.ugc.aweme.feed.model.Aweme()
        assertSame(fallback, ConvertHelp.`tiktok$kids$proto$AwemeStructV2$$com$ss$android$ugc$aweme$feed$model$Aweme`(null, fallback))
        // An empty list replaces the default, a null list keeps it.
        assertEquals(0, ConvertHelp.`List$java$lang$Long$$ArrayJ`(emptyList(), longArrayOf(1)).size)
        assertEquals(1, ConvertHelp.`List$java$lang$Long$$ArrayJ`(null, longArrayOf(1)).size)
    }
}
