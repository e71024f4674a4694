/*
 * Opens and closes feed screens on a FragmentManager. Menu and comment panes go in through replace
 * transactions, login modals are chosen by experiment flags, and account-switch and other dialogs
 * are shown directly. Show and hide helpers keep fragments attached between uses. Page and
 * category context comes from MainTvActivity.activityReference, so several methods return early
 * once that reference is cleared. showLoginPrompt and requestCommentLike choose between the
 * multi-account panel and the login modal by MainTvActivity.isForceLoginRequired. popFragment
 * undoes showMoreMenu by popping the "menu_fragment_stack" entry that showMoreMenu pushes.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.account.AccountUtils
import com.ss.android.ugc.aweme.comment.model.Comment
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.account.business.fragment.BaseLoginFragment
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.CategoryUtils
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.Toasts
import com.ss.android.ugc.aweme.tv.account.business.loginmodal2.LoginModalFragment
import com.ss.android.ugc.aweme.tv.account.business.loginmodal2.LoginModalFragment2
import com.ss.android.ugc.aweme.tv.account.business.loginmodal2.LoginModalFragment3
import com.ss.android.ugc.aweme.tv.agegate.model.LocalizedText
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.exp.AgeGateStageTwoExp
import com.ss.android.ugc.aweme.tv.exp.LoginModalNewDesignExp
import com.ss.android.ugc.aweme.tv.exp.LoginModalRedesignExp
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.fragment.moremenu.MenuItem
import com.ss.android.ugc.aweme.tv.feed.fragment.moremenu.MoreMenuFragmentV2
import com.ss.android.ugc.aweme.tv.multiaccount.ui.AccountSwitchDialog
import com.ss.android.ugc.aweme.tv.multiaccount.ui.MultiAccountMainFragment
import com.ss.android.ugc.aweme.tv.projectu.ProjectUDialogFragment

import java.io.Serializable

import unnamed.CommentListFragmentV2

object FeedFragmentNavigator {

    private val loginCache = HashMap<String, Boolean>()

    fun showMoreMenu(
        fragmentManager: FragmentManager?,
        resId: Int,
        shouldFocus: Boolean = true,
        detailType: String?,
        reportType: String?,
        tag: String?,
        title: String? = null,
        menuItem: MenuItem? = null
    ) {
        // A null manager makes the whole call a no-op; the bundle keys below are the arguments
        // MoreMenuFragmentV2 receives.
        fragmentManager ?: return
        val bundle = Bundle()
        bundle.putBoolean("should_focus", shouldFocus)
        bundle.putString("detail_type", detailType)
        bundle.putString("params_report_type", reportType)
        bundle.putString("params_title", title)
        // A null menuItem stays null after the cast, so the argument is simply absent.
        bundle.putSerializable("params_menu_item", menuItem as Serializable?)
        val fragment = MoreMenuFragmentV2()
        fragment.arguments = bundle
        // Passing the enter and exit animations twice makes a back-stack pop animate the same way
        // as the forward transaction.
        fragmentManager.beginTransaction()
            .setCustomAnimations(
                fragment.enterAnim, fragment.exitAnim,
                fragment.enterAnim, fragment.exitAnim
            )
            .replace(resId, fragment, tag)
            .addToBackStack("menu_fragment_stack")
            .commit()
        // Runs the commit synchronously so the menu fragment is attached before this method
        // returns.
        fragmentManager.executePendingTransactions()
    }

    fun showCommentList(
        fragmentManager: FragmentManager,
        resId: Int,
        shouldFocus: Boolean,
        tag: String?
    ) {
        val fragment = CommentListFragmentV2()
        val bundle = Bundle()
        bundle.putBoolean("should_focus", shouldFocus)
        fragment.arguments = bundle
        // With no back-stack entry, a back press does not restore the previous pane. Only two
        // animations are given, so this change has no pop animations.
        fragmentManager.beginTransaction()
            .setCustomAnimations(fragment.enterAnim, fragment.exitAnim)
            .replace(resId, fragment, tag)
            .disallowAddToBackStack()
            .commit()
        fragmentManager.executePendingTransactions()
    }

    fun showLoginFragment(
        fragmentManager: FragmentManager?,
        tag: String,
        enterMethod: String? = null,
        awemeId: String? = null,
        authorId: String? = null,
        videoType: String? = null,
        onLoginSuccess: (() -> Unit)? = null,
        onLoginFail: (() -> Unit)? = null,
        categoryName: String = "no_category",
        forceReload: Boolean = false,
        titleText: LocalizedText? = null,
        descText: LocalizedText? = null
    ) {
        // A null manager returns before any category lookup or modal creation.
        fragmentManager ?: return

        val activity = MainTvActivity.activityReference.get()
        val currentFragment = activity?.currentOrHomeFragment
        val currentPageName = EventLogger.resolvePageName(currentFragment)
        val resolvedCategory = CategoryUtils.resolveCategory(currentFragment, currentPageName)
        // Example: an empty resolved category with enterMethod "force_login_14d" becomes
        // "homepage_hot". An empty category with any other enter method stays empty and reaches
        // the modal as "" through orEmpty.
        val catName = if (TextUtils.isEmpty(resolvedCategory) && enterMethod == "force_login_14d") {
            "homepage_hot"
        } else {
            resolvedCategory
        }

        // The default "no_category" means the group id is derived from the current fragment; any
        // other categoryName is used verbatim.
        val resolvedGroupId = if (TextUtils.equals(categoryName, "no_category")) {
            CategoryUtils.resolveFragmentCategory(currentFragment, currentPageName)
        } else {
            categoryName
        }

        // Flags are checked in order and the first enabled one wins, so age-gate stage two takes
        // precedence even when the redesign flag is also on. Only this branch forwards titleText
        // and descText; the others pass null or omit them. Every branch passes "" as the sixth
        // argument.
        if (AgeGateStageTwoExp.isAgeGateStageTwoImproved()) {
            val dialog = LoginModalFragment3.createInstance(
                catName.orEmpty(), enterMethod.orEmpty(), awemeId.orEmpty(), authorId.orEmpty(), resolvedGroupId.orEmpty(), "", videoType.orEmpty(), forceReload, titleText, descText
            )
            dialog.showWithCallbacks(fragmentManager, tag, onLoginSuccess, onLoginFail)
        } else if (LoginModalRedesignExp.isLoginModalRedesignEnabled()) {
            val dialog = LoginModalFragment3.createInstance(
                catName.orEmpty(), enterMethod.orEmpty(), awemeId.orEmpty(), authorId.orEmpty(), resolvedGroupId.orEmpty(), "", videoType.orEmpty(), forceReload, null, null
            )
            dialog.showWithCallbacks(fragmentManager, tag, onLoginSuccess, onLoginFail)
        } else if (LoginModalNewDesignExp.isLoginModalNewDesignEnabled()) {
            // This show overload takes non-null lambdas, so missing callbacks are replaced with
            // no-ops.
            LoginModalFragment2.create(
                catName.orEmpty(), enterMethod.orEmpty(), awemeId.orEmpty(), authorId.orEmpty(), resolvedGroupId.orEmpty(), "", videoType.orEmpty(), forceReload
            ).show(fragmentManager, tag, onLoginSuccess ?: {}, onLoginFail ?: {})
        } else {
            LoginModalFragment.newInstance(
                catName.orEmpty(), enterMethod.orEmpty(), awemeId.orEmpty(), authorId.orEmpty(), resolvedGroupId.orEmpty(), "", videoType.orEmpty(), forceReload
            ).showWithCallbacks(fragmentManager, tag, onLoginSuccess, onLoginFail)
        }
    }

    fun showLoginPrompt(
        fragmentManager: FragmentManager?,
        tag: String,
        enterMethod: String?,
        originAid: String?,
        awemeId: String?,
        authorId: String?,
        loginParams: String?,
        videoType: Int?,
        onLoginSuccess: (() -> Unit)?,
        onLoginFail: (() -> Unit)? = null
    ) {
        // In the force-login branch, only videoType and authorId are used. In the login branch,
        // loginParams is passed positionally as the modal's videoType string, and originAid is not
        // passed on.
        if (MainTvActivity.isForceLoginRequired) {
            showMultiAccountPanel(
                videoType,
                authorId
            )
        } else {
            showLoginFragment(
                fragmentManager, tag,
                enterMethod, awemeId, authorId,
                loginParams, onLoginSuccess, onLoginFail
            )
        }
    }

    fun requestCommentLike(
        comment: Comment,
        onLoginSuccess: (Comment) -> Unit
    ) {
        if (MainTvActivity.isForceLoginRequired) {
            // Under forced login, the account-switch dialog receives a fixed video type and the
            // comment instead of a login modal.
            showMultiAccountPanel(10004, commentParams = comment)
        } else {
            val activityReference = MainTvActivity.activityReference
            val fragmentManager = activityReference.get()
                ?.supportFragmentManager
            // Using the comment's cid as the tag gives each comment's modal its own tag. If the
            // activity is gone, the manager is null and showLoginFragment returns early. The aweme
            // and author ids are null when currentAwemeLiveData holds no video.
            showLoginFragment(
                fragmentManager = fragmentManager,
                tag = comment.cid,
                enterMethod = "click_like_comment",
                awemeId = MainTvActivity.FeedHolder.currentAwemeLiveData?.value?.aid,
                authorId = MainTvActivity.FeedHolder.currentAwemeLiveData?.value?.author?.uid,
                videoType = "click_login",
                onLoginSuccess = {
                    onLoginSuccess(comment)
                }
            )
        }
    }

    fun runAfterLogin(task: () -> Unit) {
        val activityReference = MainTvActivity.activityReference
        val fragment = activityReference.get()?.currentFragment
        // When a login screen is on top, the view model is told to navigate to the feed before the
        // task runs. The task itself runs synchronously in both cases, and assigning
        // LiveData.value must happen on the main thread.
        if (fragment is BaseLoginFragment<*, *>) {
            MainTvActivity.FeedHolder.feedViewModel?.navigationLiveData?.value =
                FeedViewModel.createStatus("goto_feed_page")
        }
        task.invoke()
    }

    fun switchAccount(
        context: Context?,
        fragmentManager: FragmentManager?,
        aid: String?,
        authorId: String?,
        switchAccount: () -> Unit
    ) {
        // Returns without invoking switchAccount when no user is logged in or the context or
        // manager is null.
        if (!AccountUtils.isLogin()) {
            return
        }
        context ?: return
        fragmentManager ?: return
        val currentFragment = MainTvActivity.activityReference.get()?.currentFragment
        // If the multi-account screen is showing, it is popped synchronously and a switch toast is
        // shown before the callback runs; otherwise the callback runs alone.
        if (currentFragment is MultiAccountMainFragment) {
            fragmentManager.popBackStackImmediate()
            Toasts.showLoginToast(
                FeedEventTracker.currentPage,
                aid,
                authorId,
                "switch_to_other_account",
                context
            )
        }
        switchAccount()
    }

    fun showMultiAccountPanel(
        videoType: Int? = null,
        authorId: String? = null,
        commentParams: Comment? = null
    ) {
        val currentActivity = MainTvActivity.activityReference.get()
        currentActivity ?: return
        // The dialog needs the activity's manager, so a cleared activity reference ends the call
        // silently.
        val fragmentManager = currentActivity.supportFragmentManager ?: return
        val fragment = MainTvActivity.activityReference.get()?.currentOrHomeFragment
        val pageName = EventLogger.resolvePageName(fragment)
        val category = CategoryUtils.resolveCategory(fragment, pageName)
        val fragmentCategory = CategoryUtils.resolveFragmentCategory(fragment, pageName)
        // The category id is derived from the fragment-level category, not from the page-level
        // category above.
        val categoryId = CategoryUtils.currentCategoryId(fragmentCategory)
        val dialog = AccountSwitchDialog.newInstance(
            category,
            fragmentCategory,
            categoryId,
            authorId,
            videoType,
            commentParams
        )
        // The dialog is tagged with its class's qualified name.
        dialog.show(fragmentManager, AccountSwitchDialog::class.qualifiedName)
    }

    fun showProjectUFragment(manager: FragmentManager) {
        val fragment = manager.findFragmentByTag(ProjectUDialogFragment.getTag())
        // A visible dialog with this tag blocks a second one. A dialog that is found but not
        // visible, or none at all, leads to a new instance being shown.
        if (fragment is ProjectUDialogFragment && fragment.isVisible) {
            return
        } else {
            val dialogFragment = ProjectUDialogFragment.newInstance()
            dialogFragment.show(manager, ProjectUDialogFragment.getTag())
        }
    }

    fun popFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        removeFragment(fragmentManager, fragment, "menu_fragment_stack")
    }

    private fun removeFragment(
        fragmentManager: FragmentManager?,
        fragment: Fragment,
        popStack: String? = null
    ) {
        fragmentManager ?: return
        // With a non-empty name, the stack is popped back to and including that entry.
        // popBackStack is asynchronous, so the pop and the removal below are both queued. A null
        // or empty name skips the pop.
        if (!TextUtils.isEmpty(popStack)) {
            fragmentManager.popBackStack(popStack, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        fragmentManager.beginTransaction()
            .setCustomAnimations(0, R.anim.tv_right_slide_out)
            .remove(fragment)
            .commit()
    }

    fun replaceOrAddFragment(
        fragmentManager: FragmentManager?,
        resId: Int,
        fragment: Fragment,
        inAnim: Int, outAnim: Int,
        tag: String?
    ) {
        fragmentManager ?: return
        // An already-added fragment, such as one hidden by swapFragment, is shown instead of being
        // added a second time. commitAllowingStateLoss lets this run after the state is saved, at
        // the cost of the change being lost if that state is restored.
        if (fragment.isAdded) {
            fragmentManager.beginTransaction()
                .setCustomAnimations(inAnim, outAnim)
                .show(fragment)
                .commitAllowingStateLoss()
        } else {
            fragmentManager.beginTransaction()
                .setCustomAnimations(inAnim, outAnim)
                .add(resId, fragment, tag)
                .commitAllowingStateLoss()
        }
    }

    fun swapFragment(
        fragmentManager: FragmentManager?,
        inAnim: Int,
        outAnim: Int,
        fragment: Fragment
    ) {
        // A null manager leaves the fragment visible.
        fragmentManager ?: return
        // Closes a pane: the fragment is hidden, not removed, so replaceOrAddFragment shows it again.
        fragmentManager.beginTransaction()
            .setCustomAnimations(inAnim, outAnim)
            .hide(fragment)
            .commitAllowingStateLoss()
    }

    /**
     * These factories return the concrete feed fragments; the vertical one is typed as
     * BaseFragment so callers can use that base type's API.
     */
    fun createVerticalVideoFragment(): BaseFragment<*, *> = VerticalVideoFragmentV2()

    fun createDetailFeedFragment(): Fragment = DetailFeedVerticalFragmentV2()

    fun createSearchFeedFragment(): Fragment = SearchFeedVerticalFragmentV2()
}
