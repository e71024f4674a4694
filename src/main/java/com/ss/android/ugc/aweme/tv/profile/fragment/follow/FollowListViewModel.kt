/*
 * Drives a TV grid of the users who follow, or are followed by, one profile, and decides whether
 * to show cards or one of five feedback states. bindUser records the profile and whether it is the
 * viewer's own, then either sets a blocked or private state from the user's flags or calls load.
 * Results come back through two overrides: processResult fills the first page or sets the empty
 * state, and handleResponse appends later pages. The adapter's focus callback requests more near
 * the end of the grid. showFeedback turns the chosen state into an icon and strings, which depend
 * on followType and currentUserFlag.
 */
package com.ss.android.ugc.aweme.tv.profile.fragment.follow

import android.app.Application
import android.content.Context
import com.ss.android.ugc.aweme.base.api.exceptions.server.ApiException
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.common.component.NetworkRequestViewModel
import com.ss.android.ugc.aweme.tv.profile.api.UserListResponse
import com.ss.android.ugc.aweme.tv.profile.viewmodel.UserCard
import com.ss.android.ugc.aweme.tv.ui.GenericFeedback
import com.ss.android.ugc.aweme.tv.ui.ItemListAdapter
import com.ss.android.ugc.aweme.tv.ui.UserCardView
import kotlin.math.ceil

/**
 * Subclasses supply followType and the request; ResponseType fixes the response shape that pages
 * carry.
 */
abstract class FollowListViewModel<ResponseType : UserListResponse>(
    application: Application
) : NetworkRequestViewModel<User, ResponseType>(application) {
    companion object {
        /**
         * State keys listed in states and dispatched by showFeedback; setState takes one of these.
         */
        private const val STATE_EMPTY = "STATE_EMPTY"
        private const val STATE_PRIVATE = "STATE_PRIVATE"
        private const val STATE_FOLLOWING_LIST_HIDDEN = "STATE_FOLLOWING_LIST_HIDDEN"
        private const val STATE_BLOCKED_BY_ME = "STATE_BLOCKED_BY_ME"
        private const val STATE_BLOCKED_BY_OTHER = "STATE_BLOCKED_BY_OTHER"
        /**
         * Server error code matched in onError.
         */
        private const val FOLLOWING_LIST_HIDDEN = 3002060

        /**
         * Paging continues while the response reports hasMore; the hasMore override delegates
         * here.
         */
        private fun hasNextPage(response: UserListResponse): Boolean {
            return response.hasMore
        }
    }

    /**
     * Profile whose list is shown; set only by bindUser and null before the first bind.
     */
    var user: User? = null
        private set

    override val states: List<String> = listOf(
        STATE_EMPTY,
        STATE_PRIVATE,
        STATE_FOLLOWING_LIST_HIDDEN,
        STATE_BLOCKED_BY_ME,
        STATE_BLOCKED_BY_OTHER
    )

    /**
     * True when the bound profile is the viewer's own; bindUser and each feedback method branch on
     * it.
     */
    private var currentUserFlag: Boolean = false
    val isCurrentUser: Boolean get() = currentUserFlag
    protected abstract val followType: FollowType

    /**
     * Each card view is built fresh and bound with position strings chosen from followType and
     * isCurrentUser.
     */
    val adapter = object : ItemListAdapter<UserCard, UserCardView>() {
        override fun createView(context: Context): UserCardView {
            return createUserCardView(context)
        }

        override fun bindView(data: UserCard, view: UserCardView, position: Int) {
            bindCard(data, view, position)
        }

        private fun createUserCardView(context: Context): UserCardView {
            return UserCardView(context)
        }

        private fun bindCard(card: UserCard, view: UserCardView, position: Int) {
            // Example: a following list on another user's profile passes click_head_following,
            // others_homepage and click_follow_following.
            val avatarPosition =
                if (followType === FollowType.FOLLOWER) "click_head_followers" else "click_head_following"
            val awePosition = if (isCurrentUser) "personal_homepage" else "others_homepage"
            val followPosition =
                if (followType === FollowType.FOLLOWER) "click_follow_followers" else "click_follow_following"

            // A card with no user is left unbound and gets no focus listener, because the elvis
            // return exits bindCard.
            view.bindUser(
                card.user ?: return,
                card.videoPreviewCover,
                avatarPosition,
                awePosition,
                followPosition
            )

            // The listener is reassigned on every bind, so a reused view reports the position it
            // was last bound to.
            view.onCardFocusChange = { focused ->
                if (focused) {
                    loadMoreIfNeeded(position)
                }
            }
        }
    }

    /**
     * Blocked or private profiles stop here with a feedback state and never reach load.
     */
    fun bindUser(user: User, isCurrentUser: Boolean) {
        this.user = user
        currentUserFlag = isCurrentUser

        // For the own profile only the secret flag is checked, so a private own account shows the
        // private state instead of its list.
        if (currentUserFlag) {
            if (user.isSecret) {
                setState(STATE_PRIVATE)
                return
            }
        } else {
            // For another user, being blocked by the viewer is checked before being blocked by
            // them, and both before privacy.
            if (user.isBlock) {
                setState(STATE_BLOCKED_BY_ME)
                return
            }
            if (user.isBlocked) {
                setState(STATE_BLOCKED_BY_OTHER)
                return
            }
            // A secret account hides its list only for follow-status values 0 and 4; for example,
            // a secret profile with status 2 still loads.
            if (user.isSecret && (user.followStatus == 0 || user.followStatus == 4)) {
                setState(STATE_PRIVATE)
                return
            }
        }

        // load belongs to the base class and takes this user as its request parameter.
        load(user)
    }

    // Cards are laid out in rows of four; fetch more once focus reaches the last two rows.
    private fun loadMoreIfNeeded(position: Int) {
        // With 10 items, lastRow = ceil(10 / 4.0) = 3, so refresh() runs once currentRow >= 1.
        // Positions 0 to 3 give row 0 and positions 4 to 7 give row 1. With 8 items or fewer the threshold
        // is 0 or lower, so every focus gain calls refresh().
        val item = adapter.itemCount
        val lastRow = ceil(item / 4.0).toInt()
        val currentRow = position / 4
        if (currentRow >= lastRow - 2) {
            refresh()
        }
    }

    /**
     * A null list and an empty list both map to STATE_EMPTY; otherwise the first page replaces
     * whatever the adapter held.
     */
    private fun bindFirstPage(user: User?, response: ResponseType) {
        val users = response.users
        if (users == null) {
            setState(STATE_EMPTY)
            return
        } else if (users.isEmpty()) {
            setState(STATE_EMPTY)
            return
        }
        adapter.setItems(users)
    }

    /**
     * Later pages are appended; a null or empty page adds nothing and, unlike the first page, sets
     * no state.
     */
    override fun handleResponse(response: ResponseType) {
        response.users?.takeIf { it.isNotEmpty() }?.let {
            adapter.addItems(it)
        }
    }

    override fun processResult(param: User, response: ResponseType) {
        // bindFirstPage decides between filling the cards and showing the empty state.
        bindFirstPage(param, response)
    }

    override fun onError(e: Throwable) {
        // Only an ApiException carrying the hidden-list code sets a state; every other failure is
        // ignored here.
        when (e) {
            is ApiException -> {
                @Suppress("KotlinConstantConditions")
                when (e.errorCode) {
                    FOLLOWING_LIST_HIDDEN -> setState(STATE_FOLLOWING_LIST_HIDDEN)
                }
            }
        }
    }

    override fun hasMore(response: ResponseType) = hasNextPage(response)

    override fun showFeedback(state: String, feedback: GenericFeedback) {
        // A state key not listed here draws no feedback.
        when (state) {
            STATE_EMPTY -> showEmptyFeedback(feedback)
            STATE_PRIVATE -> showPrivateFeedback(feedback)
            STATE_FOLLOWING_LIST_HIDDEN -> showHiddenListFeedback(feedback)
            STATE_BLOCKED_BY_ME -> showBlockedFeedback(feedback, true)
            STATE_BLOCKED_BY_OTHER -> showBlockedFeedback(feedback, false)
        }
    }

    /**
     * For another user, the following list uses myprofile_accountfollow_ppl as its description and
     * the follower list uses tttv_userprofile_follower_desc; the titles match the own-profile
     * ones.
     */
    private fun showEmptyFeedback(feedback: GenericFeedback) {
        feedback.showFeedback(
            R.drawable.ic_generic_feedback_person,
            if (currentUserFlag) {
                if (followType === FollowType.FOLLOWING) R.string.tttv_myprofile_following_title else R.string.tttv_myprofile_follower_title
            } else {
                if (followType === FollowType.FOLLOWING) {
                    R.string.tttv_myprofile_following_title
                } else {
                    R.string.tttv_myprofile_follower_title
                }
            },
            if (currentUserFlag) {
                if (followType === FollowType.FOLLOWING) R.string.tttv_myprofile_following_desc else R.string.tttv_myprofile_follower_desc
            } else {
                if (followType === FollowType.FOLLOWING) R.string.myprofile_accountfollow_ppl else R.string.tttv_userprofile_follower_desc
            }
        )
    }

    /**
     * On the own profile the title is fixed and the description follows followType; on another
     * profile both strings are fixed.
     */
    private fun showPrivateFeedback(feedback: GenericFeedback) {
        feedback.showFeedback(
            R.drawable.ic_generic_feedback_lock,
            if (currentUserFlag) R.string.tttv_myprofile_private_account_following_title else R.string.tttv_userprofile_title_new,
            if (currentUserFlag) {
                if (followType === FollowType.FOLLOWING) R.string.tttv_myprofile_private_following_desc else R.string.tttv_myprofile_private_follower_desc
            } else {
                R.string.tttv_profile_title_new_desc
            }
        )
    }

    private fun showHiddenListFeedback(feedback: GenericFeedback) {
        // Valid only for another user's following list: it throws for the own profile or for a
        // follower list.
        currentUserFlag.takeIf { it }?.let {
            throw Exception("Invalid state: setPrivateHiddenFollowingListFeedback on CurrentUser")
        }
        (followType === FollowType.FOLLOWER).takeIf { it }?.let {
            throw Exception("Invalid state: setPrivateHiddenFollowingListFeedback on follower")
        }
        feedback.showFeedback(
            R.drawable.ic_generic_feedback_lock,
            R.string.tttv_userprofile_private_following_title,
            R.string.tttv_userprofile_private_following_desc
        )
    }

    private fun showBlockedFeedback(feedback: GenericFeedback, isBlockedByMe: Boolean) {
        // Throws for the own profile, which matches bindUser setting the blocked states only for
        // other users.
        currentUserFlag.takeIf { it }?.let {
            throw Exception("Invalid state: setBlockedFeedback on CurrentUser")
        }

        feedback.showFeedback(
            R.drawable.ic_generic_feedback_lock, if (isBlockedByMe) {
                R.string.tttv_userprofile_you_block_title
            } else {
                R.string.tttv_userprofile_other_block_title
            }, if (isBlockedByMe) {
                R.string.tttv_userprofile_you_block_desc
            } else {
                R.string.tttv_userprofile_other_block_desc
            }
        )
    }
}
