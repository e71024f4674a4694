package com.ss.android.ugc.aweme.tv.discover

import android.app.Application
import backend.BackendServer
import com.ss.android.ugc.aweme.tv.discover.api.DiscoverApi
import com.ss.android.ugc.aweme.tv.search.SearchBackendSupport
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J12 hashtag feed: a hashtag lists its videos, page by page; an unknown one is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChallengeFeedTest {
    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = SearchBackendSupport.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend.close()
        }
    }

    private val api get() = RetrofitServiceFactory.createService(DiscoverApi::class.java)

    @Test
    fun hashtagListsItsVideosByCursor() {
        // h1 is #cats.
        val first = api.fetchChallengeList("h1", 0, 2).blockingFirst()
        assertEquals(0, first.status_code)
        assertEquals(listOf("6903", "6906"), first.awemeList!!.map { it.aid })
        assertEquals(2, first.cursor)
        val second = api.fetchChallengeList("h1", first.cursor, 2).blockingFirst()
        assertEquals(listOf("6909"), second.awemeList!!.map { it.aid })
        assertTrue(second.awemeList!!.all { it.desc.contains("#cats") })
        // The call carries the API's defaults.
        val call = backend.calls().last()
        assertEquals("challenge_video", call.param("source", null))
    }

    @Test
    fun unknownHashtagIsRefused() {
        val reply = api.fetchChallengeList("nope", 0).blockingFirst()
        assertNotEquals(0, reply.status_code)
        assertTrue(reply.awemeList.isNullOrEmpty())
    }
}
