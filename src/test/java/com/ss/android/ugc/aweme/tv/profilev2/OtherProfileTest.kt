/*
 * Checks another user's profile as seen by user 7001 against a ProfileBackend that is created
 * before and closed after each test. UserRepository follows, unfollows and blocks, and the backend
 * keeps each change, so fetching the user again shows it. Further tests cover the BlockActions
 * error path, the ProfileVideoListViewModel grid, and follower and following lists paged through
 * UserListRepository and UserListViewModel.
 */
package com.ss.android.ugc.aweme.tv.profilev2

import android.app.Application
import android.view.View
import backend.BackendServer
import com.bytedance.android.aweme.lite.launch.Shell
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.profile.util.BlockActions
import com.ss.android.ugc.aweme.tv.profile.viewmodel.ProfileVideoListViewModel
import com.ss.android.ugc.aweme.tv.profilev2.repository.UserListRepository
import com.ss.android.ugc.aweme.tv.profilev2.repository.UserRepository
import com.ss.android.ugc.aweme.tv.profilev2.ui.Result
import com.ss.android.ugc.aweme.tv.profilev2.ui.userlist.UserListType
import com.ss.android.ugc.aweme.tv.profilev2.ui.userlist.UserListViewModel
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Another creator's page: follow / unfollow kept, block, follower and following lists. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OtherProfileTest {
    private lateinit var backend: ProfileBackend
    /**
     * This user is built locally with a uid and secUid and is used as the target of the follow and
     * block calls.
     */
    private val tom = User().apply { uid = "7102"; secUid = "MS4wLjABAAAA-7102" }

    @Before
    fun start() {
        backend = ProfileBackend("7001")
    }

    @After
    fun stop() {
        backend.close()
    }

    @Test
    fun followAndUnfollowAreKeptByTheBackend() {
        val repo = UserRepository.getInstance()
        val before = repo.fetchUser(tom).blockingFirst().user!!
        assertEquals("Trail Tom", before.nickname)
        assertEquals(0, before.followStatus)

        assertEquals(1, repo.fetchFollowStatus(tom, true).blockingFirst().followStatus)
        val following = repo.fetchUser(tom).blockingFirst().user!!
        assertEquals(1, following.followStatus)
        // After a follow, the refetched follower count is exactly one more than before, so the
        // backend updates the count along with the status.
        assertEquals(before.followerCount + 1, following.followerCount)

        assertEquals(0, repo.fetchFollowStatus(tom, false).blockingFirst().followStatus)
        assertEquals(0, repo.fetchUser(tom).blockingFirst().user!!.followStatus)
    }

    @Test
    fun blockIsKeptAndEndsTheFollow() {
        val repo = UserRepository.getInstance()
        val mara = User().apply { uid = "7101"; secUid = "MS4wLjABAAAA-7101" }
        // In this backend, 7001 already follows 7101 before the block, so the block has a follow
        // to end.
        assertEquals(1, repo.fetchUser(mara).blockingFirst().user!!.followStatus)

        assertEquals(1, repo.blockUser(mara, 1).blockingFirst().blockStatus)
        val blocked = repo.fetchUser(mara).blockingFirst().user!!
        assertTrue(blocked.isBlock)
        // Blocking drops the follow status from 1 to 0. Unblocking below only clears isBlock and
        // does not check whether the follow comes back.
        assertEquals(0, blocked.followStatus)

        assertEquals(0, repo.blockUser(mara, 0).blockingFirst().blockStatus)
        assertFalse(repo.fetchUser(mara).blockingFirst().user!!.isBlock)
    }

    @Test
    fun failedBlockRequestGivesBackTheStatusUnchanged() {
        Shell.signIn(backend.server, "7001")
        // The block endpoint is replaced with an HTTP 500 reply that carries an error body, so
        // this request fails.
        backend.server.register("/aweme/v1/user/block/") { BackendServer.Reply.status(500, BackendServer.Reply.error(9, "Server error")) }
        var status: Int? = null
        // The status is asserted right after the call, so the callback has to run before
        // updateBlockStatus returns, and it passes back the requested status of 0.
        BlockActions.updateBlockStatus(tom, 0) { s, _ -> status = s }
        assertEquals(0, status)
    }

    @Test
    fun creatorsLoadedVideosShowTheGridNotThePlaceholder() {
        val model = ProfileVideoListViewModel(RuntimeEnvironment.getApplication())
        model.load(User().apply { uid = "7101"; secUid = "MS4wLjABAAAA-7101" }, false, 0)
        // All 6 loaded videos go into the adapter, the grid is visible and the placeholder is
        // hidden.
        assertEquals(6, model.adapter.itemCount)
        assertEquals(View.VISIBLE, model.recyclerVisibility.value)
        assertEquals(View.GONE, model.placeholderVisibility.value)
    }

    @Test
    fun followerListPagesByMaxTime() {
        val lists = UserListRepository.getInstance()
        val first = lists.getFollowers("7101", "MS4wLjABAAAA-7101", 0).blockingFirst()
        assertEquals(listOf("7001", "7102"), first.users!!.map { it.user!!.uid })
        assertTrue(first.hasMore)
        // The first page starts from cursor 0, and the second page passes the first page's minTime
        // as its cursor.
        val second = lists.getFollowers("7101", "MS4wLjABAAAA-7101", first.minTime).blockingFirst()
        assertEquals(listOf("7103", "7201"), second.users!!.map { it.user!!.uid })
        assertFalse(second.hasMore)

        // The follower page of the profile: the view model pages on with the cursor it was given.
        val model = UserListViewModel(RuntimeEnvironment.getApplication())
        val mara = User().apply { uid = "7101"; secUid = "MS4wLjABAAAA-7101" }
        model.load(mara, UserListType.FOLLOWER)
        assertEquals(listOf("7001", "7102"), (model.states.value as Result.Success).newItems.map { it.user!!.uid })
        // isLoading is true after the first page, which has more to come, and false after the
        // second page, which ends the list.
        assertTrue(model.isLoading())
        model.fetchPage()
        assertEquals(listOf("7103", "7201"), (model.states.value as Result.Success).newItems.map { it.user!!.uid })
        // Two pages of two users each give a loaded count of 4.
        assertEquals(4, model.loadedCount)
        assertFalse(model.isLoading())

        // The following list of 7102, requested from cursor 0, holds 7001 and 7101.
        val following = lists.getFollowing("7102", "MS4wLjABAAAA-7102", 0).blockingFirst()
        assertEquals(listOf("7001", "7101"), following.users!!.map { it.user!!.uid })
    }
}
