/*
 * Checks the signed-in user's own profile data against ProfileBackend, a test backend created per
 * test with the signed-in uid (or null when signed out) and closed in stop. The current user comes
 * from ProfileApi, MyProfileViewModel.bindUser turns that user into the page header, and
 * ProfileAwemeLoader, FavoritesApi and CollectionRepository supply the video lists. Each stream is
 * read with blockingFirst, so every assertion runs after the first emission.
 */
package com.ss.android.ugc.aweme.tv.profilev2

import android.app.Application
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.profile.api.ProfileApi
import com.ss.android.ugc.aweme.tv.profilefeed.ProfileAwemeLoader
import com.ss.android.ugc.aweme.tv.profilefeed.ProfileVideoTab
import com.ss.android.ugc.aweme.tv.profilev2.api.FavoritesApi
import com.ss.android.ugc.aweme.tv.profilev2.repository.CollectionRepository
import com.ss.android.ugc.aweme.tv.profilev2.ui.myprofile.MyProfileViewModel
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The signed-in user's own profile: header, their videos, liked, favourites, collections. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyProfileTest {
    /**
     * The field is nullable so that stop can skip closing when a test failed before creating its
     * backend.
     */
    private var backend: ProfileBackend? = null

    @After
    fun stop() {
        backend?.close()
    }

    @Test
    fun ownProfileShowsHeaderAndListsTheUsersVideos() {
        backend = ProfileBackend("7101")
        val self = ProfileApi.instance.getApi().getCurUserV2("2", null).blockingFirst()
        assertEquals(0, self.status_code)
        // A status of 0 is expected to come with a user, and !! fails at once if it does not.
        val user = self.user!!
        assertEquals("Chef Mara", user.nickname)
        assertEquals("7101", user.uid)

        // The header of the page, as its view model builds it from the fetched user.
        val model = MyProfileViewModel(RuntimeEnvironment.getApplication())
        // The header is read from the LiveData on the next line, so bindUser has to set it
        // synchronously.
        model.bindUser(user, arrayListOf())
        val header = model.userInfoLiveData.value!!
        assertEquals("Chef Mara", header.title)
        assertEquals("@chef.mara", header.subtitle)
        assertEquals("https://media.host.example/avatar/7101.png", header.avatarUrl)
        assertEquals("not_account_privacy", model.privacyTag)

        // This requests the published tab from cursor 0, and hasMore 0 means these six items are
        // the whole list.
        val videos = ProfileAwemeLoader.loadAwemesByTab(user, ProfileVideoTab.PUBLISHED_VIDEOS, 0).blockingFirst()
        assertEquals(listOf("6901", "6904", "6907", "6910", "6911", "6912"), videos.items.map { it.aid })
        // Each returned video's author is the profile owner, so the tab holds only this user's
        // videos.
        assertTrue(videos.items.all { it.author.uid == "7101" })
        assertEquals(0, videos.hasMore)
    }

    @Test
    fun likedFavouritesAndCollectionsAreTheViewersOwn() {
        backend = ProfileBackend("7001")
        // The user is built locally with only a uid and secUid, which is all the loaders are
        // given.
        val me = User().apply { uid = "7001"; secUid = "MS4wLjABAAAA-7001" }
        val liked = ProfileAwemeLoader.loadAwemesByType(me, 1, 0).blockingFirst()
        assertEquals(listOf("6903", "6906"), liked.items.map { it.aid })

        // A page of size 2 returns two items with hasMore 1, so more favourites remain after this
        // page.
        val favourites = com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory.createService(FavoritesApi::class.java).getFavoriteVideos(0, 2).blockingFirst()
        assertEquals(listOf("6902", "6905"), favourites.items.map { it.aid })
        assertEquals(1, favourites.hasMore)

        val collections = CollectionRepository.getInstance().fetchCollectionList(0L, 10).blockingFirst()
        assertEquals(listOf("Weeknight dinners", "Cat moments"), collections.collectionInfo!!.map { it.name })
        // The first collection reports 3 videos, and the second collection's id is then used to
        // fetch its own videos.
        assertEquals(3, collections.collectionInfo!![0].total)
        val inCollection = CollectionRepository.getInstance()
            .fetchVideosForCollection(collections.collectionInfo!![1].collectionId, 0L, 10).blockingFirst()
        assertEquals(listOf("6903", "6906"), inCollection.items.map { it.aid })
    }

    @Test
    fun signedOutSelfProfileIsRefused() {
        // A null uid means nobody is signed in, and the own-profile call then returns status 8
        // with isSuccess false.
        backend = ProfileBackend(null)
        val self = ProfileApi.instance.getApi().getCurUserV2("2", null).blockingFirst()
        assertEquals(8, self.status_code)
        assertFalse(self.isSuccess)
    }
}
