/*
 * A TV button that follows its bound user and keeps its label in step with a follow-status map
 * shared through the feed view model. bind stores the user, sets focus and label, and installs a
 * click listener. A click sends the follow request at once when logged in. Otherwise it routes to
 * an account switch dialog, a login fragment that retries the follow on success, or a settings
 * navigation event. A successful request writes the new status into categoryIndexMap under the
 * user's uid. While attached, the button watches that map and relabels itself when its own user's
 * entry changes.
 */
package com.ss.android.ugc.aweme.tv.profile.ui

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.databinding.ObservableArrayMap
import androidx.databinding.ObservableMap
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.account.AccountUtils
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.profile.model.FollowStatus
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.CategoryUtils
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.exp.TriggerLoginDialogExp
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.fragment.FeedFragmentNavigator
import com.ss.android.ugc.aweme.tv.multiaccount.ui.AccountSwitchDialog
import com.ss.android.ugc.aweme.tv.profile.api.FollowApi
import com.ss.android.ugc.aweme.tv.ui.TvCommonButton

class FollowButton : TvCommonButton {

    /**
     * Raw status code read by updateBackgroundSize: 0 not followed, 1 following, 2 friends, 4
     * requested. Any other value makes it throw.
     */
    var followStatus = 0

    /**
     * Set by bind; its uid is the key looked up in the shared map, so before bind the lookup uses
     * a null key.
     */
    var user: User? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Bind follow button to a user, which this button will perform follow/unfollow operation.
     * @param enterMethod which button or action triggered this.
     * @param requestPage the API parameter.
     * @param authorId the owner of the current awemes in feed, aka when view a feed list this
     * should be the owner's UID.
     * @param previousPage the page name before the current one.
     */
    fun bind(
        user: User,
        enterMethod: String?,
        requestPage: String? = null,
        authorId: String? = null,
        previousPage: String? = null
    ) {
        this.user = user
        // Seeds the label from the user model; a value already in the shared map replaces it on
        // the next attach or on a change to that entry.
        followStatus = user.followStatus
        shouldScale = false
        isFocusableInTouchMode = true
        isFocusable = true
        updateBackgroundSize()

        // The listener captures this call's arguments, so calling bind again replaces them.
        setOnClickListener {
            onButtonClick(user, enterMethod, requestPage, authorId, previousPage, it)
        }
    }

    private fun onButtonClick(
        user: User,
        enterMethod: String?,
        requestPage: String?,
        authorId: String?,
        previousPage: String?,
        view: View,
    ) {
        // Drops clicks while the loading state started in requestFollow is active, which lasts
        // until its success or failure callback calls stopLoading.
        if (isLoading()) {
            return
        }
        // The current page name is used as enter_from
        val enterFrom = EventLogger.instance.resolvePageName(
                MainTvActivity.activityReference.get()?.currentOrHomeFragment
        )
        if (AccountService2.getInstance().isLogin()) {
            requestFollow(user, enterFrom, enterMethod, requestPage, authorId, previousPage)
        } else {
            handleFollowClick(user, enterFrom, enterMethod, requestPage, authorId, previousPage)
        }
    }

    private fun handleFollowClick(
        user: User,
        enterFrom: String?,
        enterMethod: String?,
        requestPage: String?,
        authorId: String?,
        previousPage: String?,
    ) {
        // The accounts-enabled flag plus saved accounts lead to the account picker. Otherwise the
        // experiment flag chooses between the login fragment and a settings navigation event.
        if (AccountUtils.isAccountEnabled() && !AccountService2.getInstance().isLogin() &&
            AccountService2.getAccountService().userService().hasLoggedInAccounts()
        ) {
            showLoginDialog(user, enterFrom, enterMethod, requestPage, authorId, previousPage)
        } else {
            if (TriggerLoginDialogExp.isTriggerLoginDialogByUserInteractionsEnabled()) {
                showLoginForFollow(user, enterFrom, enterMethod, requestPage, authorId, previousPage)
            } else {
                // Only posts a navigation event tagged "settings_by_follow". Nothing in this
                // branch calls requestFollow.
                MainTvActivity.feedViewModel?.navigationLiveData?.value =
                        FeedViewModel.createNavigationEvent("settings_by_follow", Bundle().apply {
                    putString("enter_from", enterFrom)
                    putString("enter_type", "click_follow")
                    putString("enter_method", "click_follow")
                })
            }
        }
    }

    /**
     * Show account switch dialog to log in before following.
     */
    private fun showLoginDialog(
        user: User,
        enterFrom: String?,
        enterMethod: String?,
        requestPage: String?,
        authorId: String?,
        previousPage: String?,
    ) {
        // Returns without showing anything once the activity reference has been cleared.
        val activity = MainTvActivity.activityReference.get() ?: return
        val fm = activity.supportFragmentManager ?: return
        val currentFragment = MainTvActivity.activityReference.get()?.currentOrHomeFragment
        // The dialog's enterFrom is this page category, not the enterFrom argument; that argument
        // travels only inside eventParam.
        val currentPageName = EventLogger.instance.resolvePageName(currentFragment)
        val currentPageCategory = CategoryUtils
            .resolveCategory(
                currentFragment,
                currentPageName
            )
        // A null previous page name is turned into an empty string before it is resolved to a
        // category key.
        val categoryKey = CategoryUtils.resolveCategoryKey(
                EventLogger.getPreviousPageName2(MainTvActivity.activityReference.get()?.currentFragment).orEmpty()
        )
        val currentCategoryId = CategoryUtils.currentCategoryId(categoryKey)
        // A null enterFrom or enterMethod becomes an empty string; the other three parameters stay
        // nullable.
        val eventParam = FollowApi.FollowApiHolder.FollowEventParams(
            enterFrom ?: "",
            enterMethod ?: "",
            requestPage,
            authorId,
            previousPage,
        )
        // The dialog receives the user and the event params, always under enterMethod
        // "click_follow".
        AccountSwitchDialog.newInstance(
            enterFrom = currentPageCategory,
            enterFromCategory = categoryKey,
            categoryId = currentCategoryId,
            enterMethod = "click_follow",
            requestCode = 10005,
            user = user,
            followEventParams = eventParam,
        ).show(fm, AccountSwitchDialog::class.simpleName)
    }

    private fun showLoginForFollow(
        user: User,
        enterFrom: String?,
        enterMethod: String?,
        requestPage: String?,
        authorId: String?,
        previousPage: String?,
    ) {
        val activity = MainTvActivity.activityReference.get() ?: return
        val fm = activity.supportFragmentManager ?: return
        val categoryKey = CategoryUtils.resolveCategoryKey(
                EventLogger.getPreviousPageName2(MainTvActivity.activityReference.get()?.currentFragment).orEmpty()
        )
        // onLoginSuccess reruns requestFollow with the original arguments, so the follow completes
        // after login without a second click.
        FeedFragmentNavigator.showLoginFragment(
                fragmentManager = fm,
                tag = "login_from_follow",
                enterMethod = "click_follow",
                awemeId = MainTvActivity.awemeLiveData?.value?.aid,
                authorId = MainTvActivity.awemeLiveData?.value?.author?.uid,
                onLoginSuccess = {
                    requestFollow(user, enterFrom, enterMethod, requestPage, authorId, previousPage)
                },
                categoryName = categoryKey ?: "no_category"
        )
    }

    private fun requestFollow(
        user: User,
        enterFrom: String?,
        enterMethod: String?,
        requestPage: String?,
        authorId: String?,
        previousPage: String?,
    ) {
        // Loading starts before the request, so isLoading blocks re-entry until a callback calls
        // stopLoading.
        startLoading()
        val eventParams = FollowApi.FollowApiHolder.FollowEventParams(
            enterFrom ?: "",
            enterMethod ?: "",
            requestPage,
            authorId,
            previousPage,
        )
        // addLoadingView() is read from the current status at request time: true only when
        // followStatus is 0.
        FollowApi.instance.followUser(user, addLoadingView(), eventParams).subscribe(
            {
                onFollowSucceeded(user, it)
            },
            {
                onFollowFailed(it)
            }
        )
    }

    private fun onFollowSucceeded(user: User, status: FollowStatus) {
        stopLoading()
        // followStatus is not set here. The status goes into the shared map, and onStatusUpdate
        // then reloads every attached button bound to this uid, this one included. With no feed
        // view model, the label stays unchanged.
        MainTvActivity.feedViewModel?.run {
            categoryIndexMap?.set(user.uid, status.followStatus)
        }
    }

    private fun onFollowFailed(it: Throwable) {
        // On failure only the loading state is cleared; the label and followStatus keep their old
        // values.
        stopLoading()
    }

    /**
     * Whether the user is not followed yet.
     */
    private fun addLoadingView(): Boolean {
        // Besides the request flag, this also chooses button type 0 or 3 in updateBackgroundSize.
        return followStatus == 0
    }

    private fun updateBackgroundSize() {
        // Sets the text and type, not a size. For example, status 0 with followerStatus 1 shows
        // follow_back. Status 0 with isSecret true shows request_button_text. Otherwise status 0
        // shows follow.
        text = context.getString(
            when (followStatus) {
                0 -> if (user?.followerStatus == 1) R.string.follow_back else if (user?.isSecret == true) R.string.request_button_text else R.string.follow
                1 -> R.string.following
                2 -> R.string.friends
                4 -> R.string.follow_requested
                else -> throw Exception("Unknown user.followStatus")
            }
        )
        // Type 0 applies while not followed; 3 applies to every other known status.
        type = if (addLoadingView()) 0 else 3
    }

    private fun loadFollowStatus() {
        // Returns with no change when there is no view model, no map, or no entry for this uid.
        val categoryIndexMap = MainTvActivity.feedViewModel?.categoryIndexMap ?: return
        val status = categoryIndexMap.get(user?.uid) ?: return
        // post runs the update on the UI thread, so a map change made on another thread still
        // relabels safely on the main thread.
        post {
            followStatus = status
            updateBackgroundSize()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers first, then reads, so a change after registration still arrives. It also
        // applies any status stored while the button was detached.
        MainTvActivity.feedViewModel?.categoryIndexMap?.addOnMapChangedCallback(onStatusUpdate)
        loadFollowStatus()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregisters so the shared map stops calling back into a detached button.
        MainTvActivity.feedViewModel?.categoryIndexMap?.removeOnMapChangedCallback(onStatusUpdate)
    }

    /**
     * Kept in a property so the very same callback instance is added on attach and removed on
     * detach.
     */
    val onStatusUpdate =
        object : ObservableMap.OnMapChangedCallback<ObservableArrayMap<String?, Int>, String?, Int>() {
            override fun onMapChanged(sender: ObservableArrayMap<String?, Int>?, key: String?) {
                onMapEntryChanged(sender, key)
            }

            private fun onMapEntryChanged(map: ObservableArrayMap<String?, Int>?, key: String?) {
                // Changes to other users' entries are ignored; when user is null, only a null key
                // matches.
                if (key == user?.uid) {
                    loadFollowStatus()
                }
            }
        }
}
