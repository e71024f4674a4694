package com.ss.android.ugc.aweme.tv.follow

import android.app.Application
import backend.BackendServer
import com.bytedance.ies.ugc.aweme.network.RetrofitFactory
import com.ss.android.network.ApiConfig
import com.ss.android.ugc.aweme.account.network.IAccountNetworkApi
import com.ss.android.ugc.aweme.tv.follow.api.FollowApi
import com.ss.android.ugc.aweme.tv.search.SearchBackendSupport
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J11 discover creators: the recommended creators come with a cover video, leave out the viewer
 * and banned users, and a followed creator drops out of the next list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiscoverCreatorsTest {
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

    private fun recommended(): List<String> =
        FollowApi.Provider.api.getRecommendSuperAccount().get().userList.map { it.user.uid }

    private fun follow(uid: String, on: Boolean) {
        val url = ApiConfig.API_HOST + "/aweme/v1/commit/follow/user/?user_id=$uid&type=${if (on) 1 else 0}"
        RetrofitFactory.createIRetrofitFactorybyMonsterPlugin().create(ApiConfig.API_HOST)
            .create(IAccountNetworkApi::class.java).getResponse(url, 5000, emptyList()).execute()
    }

    @Test
    fun listsCreatorsAndFollowingOneRemovesIt() {
        SearchBackendSupport.loginAs("7001")
        follow("7101", false) // the data file has 7001 following 7101
        val list = FollowApi.Provider.api.getRecommendSuperAccount().get()
        assertEquals(setOf("7101", "7102", "7103"), list.userList.map { it.user.uid }.toSet())
        // Each card has the creator's newest video as its cover.
        val chef = list.userList.first { it.user.uid == "7101" }
        assertEquals("6910", chef.aweme.aid)
        assertEquals("7101", chef.aweme.author.uid)

        follow("7102", true)
        val after = recommended()
        assertFalse(after.contains("7102"))
        assertEquals(2, after.size)

        follow("7102", false)
        assertTrue(recommended().contains("7102"))
    }

    @Test
    fun signedOutViewerSeesAllCreators() {
        SearchBackendSupport.loginAs("")
        assertEquals(setOf("7101", "7102", "7103"), recommended().toSet())
    }
}
