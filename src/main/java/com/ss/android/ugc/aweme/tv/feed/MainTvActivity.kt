package com.ss.android.ugc.aweme.tv.feed

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.tv.account.business.ban.BannedDialogFragment
import androidx.lifecycle.ViewModelProvider
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.common.FragmentStatus
import com.ss.android.ugc.aweme.tv.common.disposable.LifecycleDispatcher
import com.ss.android.ugc.aweme.tv.event.TvVideoEvent
import com.ss.android.ugc.aweme.tv.event.VideoAction
import com.ss.android.ugc.aweme.tv.exp.perf.StartupLayoutMode
import com.ss.android.ugc.aweme.tv.exp.perf.StartupProcessReAlignExp
import com.ss.android.ugc.aweme.tv.perf.stat.BootTimings
import com.ss.android.ugc.aweme.tv.perf.stat.SceneReporter
import com.ss.android.ugc.aweme.tv.perf.stat.StartupTracker
import com.ss.android.ugc.aweme.tv.exp.ProjectUApiExp
import com.ss.android.ugc.aweme.tv.feed.fragment.FeedFragmentNavigator
import com.ss.android.ugc.aweme.tv.projectu.PopupState
import com.ss.android.ugc.aweme.tv.projectu.network.ProjectUApi
import com.ss.android.ugc.aweme.tv.projectu.network.response.toNoticeInfo
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import com.ss.android.ugc.aweme.tv.feed.fragment.category.FeedCategory
import com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.SideNavFragmentV2
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler
import com.ss.android.ugc.aweme.tv.feed.ui.NavBarController
import com.ss.android.ugc.aweme.tv.splash.SplashVariants
import com.ss.android.ugc.aweme.tv.utils.LocaleUtils
import com.ss.android.ugc.kidsmode.childmode.KidsModeHelper
import java.lang.ref.WeakReference

/**
 * The app's single main activity: it hosts the splash, then the home page (the side nav in
 * `category_bar_container_v2`, the nav bar and the page in `main_container`), and swaps the page
 * in the main container for each navigation command posted on the shared view model's
 * `navigationLiveData` (the command table in [runCommand]). Keys go through [MainTvKeyHandler].
 *
 * Code outside reaches the activity and its view model statically (companion); callers use several
 * names for the same value, so each alias below points at one field.
 */
class MainTvActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "MainTvActivity"
        const val TAG_CATEGORY_BAR = "TAG_CATEGORY_BAR"
        private const val TAG_EXIT = "exit"
        private const val FOR_YOU = "for_you"
        const val ACTION_SKIP_STARTUP_ANIMATION = "com.ss.android.ugc.tv.feed.action.SKIP_STARTUP_ANIMATION"

        /** The live activity (cleared when it is destroyed). */
        @JvmStatic
        var activityReference: WeakReference<MainTvActivity> = WeakReference(null)

        @JvmName("activityReferenceOf")
        @JvmStatic
        fun getActivityReference(): WeakReference<MainTvActivity> = activityReference

        @JvmStatic
        val activityRef: WeakReference<MainTvActivity>
            get() = activityReference

        @JvmName("activityRefOf")
        @JvmStatic
        fun getActivityRef(): WeakReference<MainTvActivity> = activityReference

        /** The shared view model of the live activity; null before it starts and after it ends. */
        @JvmStatic
        var feedViewModel: FeedViewModel? = null

        @JvmName("feedViewModelOf")
        @JvmStatic
        fun getFeedViewModel(): FeedViewModel? = feedViewModel

        @JvmStatic
        fun feedViewModel(): FeedViewModel? = feedViewModel

        @JvmStatic
        fun getViewModel(): FeedViewModel? = feedViewModel

        @JvmStatic
        val viewModel: FeedViewModel?
            @JvmName("viewModelOf") get() = feedViewModel

        @JvmStatic
        val mainViewModel: FeedViewModel?
            get() = feedViewModel

        @JvmName("mainViewModelOf")
        @JvmStatic
        fun getMainViewModel(): FeedViewModel? = feedViewModel

        @JvmStatic
        val mainActivityViewModel: FeedViewModel?
            get() = feedViewModel

        @JvmStatic
        fun getViewModelOrNull(): FeedViewModel? = feedViewModel

        @JvmStatic
        fun getInstance(): FeedViewModel? = feedViewModel

        @JvmStatic
        fun obtain(): FeedViewModel? = feedViewModel

        /** The view model as its navigation part (commandLiveData). */
        @JvmStatic
        fun get(): MainTvViewModel? = feedViewModel

        /** The cold-boot facts of this start (perfLevel); the view model keeps them. */
        @JvmStatic
        val coldBootInfo: FeedViewModel?
            get() = feedViewModel

        /** The current video of the shared view model. */
        @JvmStatic
        val awemeLiveData
            get() = feedViewModel?.awemeLiveData

        @JvmName("currentAwemeLiveDataOf")
        @JvmStatic
        fun getCurrentAwemeLiveData() = feedViewModel?.awemeLiveData

        @JvmStatic
        val currentAwemeData
            get() = feedViewModel?.awemeLiveData

        /**
         * True when the signed-out user must sign in before watching (the age gate's force-login
         * window has run out); the age gate part sets it.
         */
        @JvmStatic
        var isForceLoginRequired: Boolean = false

        @JvmName("forceLoginRequired")
        @JvmStatic
        fun isForceLoginRequired(): Boolean = isForceLoginRequired

        /** True while the home feed is the page shown. */
        @JvmStatic
        var isFeedVisible: Boolean = false

        @JvmStatic
        val feedHolder: FeedHolder
            get() = FeedHolder
    }

    /** The same view model under the holder names some callers use. */
    object FeedHolder {
        @JvmStatic
        val feedViewModel: FeedViewModel?
            get() = MainTvActivity.feedViewModel

        @JvmName("feedViewModelOf")
        @JvmStatic
        fun getFeedViewModel(): FeedViewModel? = MainTvActivity.feedViewModel

        @JvmStatic
        val currentAwemeLiveData
            get() = MainTvActivity.feedViewModel?.awemeLiveData
    }

    object FeedViewModelHolder {
        /** Never null: without a live activity an empty view model, whose values read as null. */
        @JvmStatic
        val feedViewModel: FeedViewModel
            get() = MainTvActivity.feedViewModel ?: FeedViewModel()
    }

    object CurrentAwemeHolder {
        @JvmStatic
        val awemeLiveData
            get() = MainTvActivity.feedViewModel?.awemeLiveData
    }

    object ActivityHolder {
        @JvmStatic
        fun getActivityRef(): WeakReference<MainTvActivity> = activityReference

        @JvmStatic
        fun getActivityReference(): WeakReference<MainTvActivity> = activityReference
    }

    private lateinit var viewModelInstance: FeedViewModel
    /** Routes the keys and BACK (set in onCreate). */
    private var keyHandler: MainTvKeyHandler? = null
    /** The nav bar icons (set in onCreate). */
    private var navBarController: NavBarController? = null

    /** The side nav (category bar); one per activity. */
    val sideNavFragmentV2: SideNavFragmentV2 by lazy { SideNavFragmentV2() }

    /** The home page (the For You feed); one per activity, reused on every return home. */
    private var homeFragment: Fragment? = null

    /** The page shown before the current one (the analytics "previous page"). */
    var lastFragment: Fragment? = null
        private set

    /** The page name the current page was entered from (analytics enter_from). */
    var enterFrom: String? = null

    private val commandObserver = Observer<FragmentStatus> { status -> status?.let { runCommand(it) } }

    /** The start intent's deeplink while the splash plays; it opens once the home page is shown. */
    private var pendingDeepLink: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Kids mode has its own shell: hand over to it, as KidsModeActivity hands back.
        if (KidsModeHelper.isKidsModeEnabled()) {
            super.onCreate(savedInstanceState)
            startActivity(Intent().setClassName(this, "com.ss.android.ugc.kidsmode.KidsModeActivity"))
            finish()
            return
        }
        activityReference = WeakReference(this)
        // The first start of the shell in this process is the cold boot, later ones are warm.
        StartupTracker.markStartup(false)
        viewModelInstance = ViewModelProvider(this).get(FeedViewModel::class.java)
        viewModelInstance.perfLevel =
            if (StartupProcessReAlignExp.isEnabled()) StartupLayoutMode.REALIGN else StartupLayoutMode.DEFAULT
        feedViewModel = viewModelInstance
        super.onCreate(savedInstanceState)
        // The language chosen in the settings (kept by LocaleUtils) applies from this start on, as in KidsModeActivity.
        LocaleUtils.applySavedLocale(this)
        LocaleUtils.applySavedLocale(applicationContext)
        setContentView(R.layout.tv_activity_main)

        keyHandler = MainTvKeyHandler(supportFragmentManager, this, viewModelInstance)
        navBarController = NavBarController(this, findViewById<ViewGroup>(R.id.nav_bar_container), viewModelInstance)
        viewModelInstance.navigationLiveData.observe(this, commandObserver)
        // A page's LEFT at its edge (profile menu, search keyboard, cards) asks for the side nav.
        viewModelInstance.subtitleLiveData.observe(this) { if (it == "open") expandSideNav() }
        // "Not interested" and a report move the feed on: the feed page takes NEXT from playerCommand.
        viewModelInstance.messageLiveData.observe(this) {
            if (it == "move_to_next") viewModelInstance.playerCommand.value = TvVideoEvent(VideoAction.NEXT)
        }
        // The feed, once laid out, turns the policy popups on (projectUEnabledLiveData): as in kids
        // mode, the pending notice is asked for and, when there is one, its popup goes on top.
        viewModelInstance.projectUEnabledLiveData.observe(this) { enabled ->
            if (enabled != true || !ProjectUApiExp.isProjectUApiEnabled()) return@observe
            ProjectUApi.create().dispatchPopup()
                .compose(RetrofitServiceFactory.schedulers())
                .subscribe({ response ->
                    response.toNoticeInfo()?.let {
                        PopupState.instance.updateFrom(it)
                        FeedFragmentNavigator.showProjectUFragment(supportFragmentManager)
                    }
                }, { })
        }
        // A ban or forced logout that the response chain posts for the signed-in account shows the
        // ban screen, the video paused (a signed-out start's login-only calls are answered "log in").
        viewModelInstance.toastLiveData.observe(this) {
            if (!AccountService2.userService().isLogin()) return@observe
            viewModelInstance.cardSource.value = TvVideoEvent(VideoAction.STOP)
            BannedDialogFragment.show(supportFragmentManager, it)
        }

        if (savedInstanceState == null) {
            if (LaunchModeResolver.isSkipStartupAnimation(intent)) {
                endStartupWithoutSplash()
                onSplashFinished()
            } else {
                showSplash()
                pendingDeepLink = intent?.extras
            }
        }
        if (pendingDeepLink == null) DeepLinkHandler.handleDeepLink(intent?.extras)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        DeepLinkHandler.handleDeepLink(intent.extras)
    }

    override fun onStart() {
        super.onStart()
        LifecycleDispatcher.start()
        // Re-armed on each return to the front, so the next stop reaches the listeners again.
        LifecycleDispatcher.resetStopped()
    }

    override fun onStop() {
        super.onStop()
        LifecycleDispatcher.stop()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The main window's first focus ends the cold start trace (cold_boot_main_window_focus).
        if (hasFocus && BootTimings.windowFocusTime == 0L) {
            BootTimings.windowFocusTime = System.currentTimeMillis()
            SceneReporter.getColdStartupMetric()?.end("cold_boot_main_window_focus")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (activityReference.get() === this) {
            activityReference = WeakReference(null)
            feedViewModel = null
        }
    }

    // ---- keys ----

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val handler = keyHandler
        if (handler != null) {
            if (handler.handleKeyDown(keyCode, event)) return true
        } else if (handleKeyWithoutKeyHandler(keyCode, event)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyHandler?.handleKeyUp(keyCode, event) == true) return true
        return super.onKeyUp(keyCode, event)
    }

    @Deprecated("Back goes through MainTvKeyHandler first")
    override fun onBackPressed() {
        val handler = keyHandler
        if (handler != null) {
            if (handler.handleBackPressed()) return
        } else if (handleBackWithoutKeyHandler()) {
            return
        }
        if (popBackStackSafely()) return
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    /**
     * Keys without MainTvKeyHandler, as it routes them: the key-taking page (the open side nav, else
     * the page) first; a key it leaves (2) or no such page: LEFT opens the side nav.
     */
    private fun handleKeyWithoutKeyHandler(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) return false
        val code = getFeedFragment()?.onKeyDown(keyCode, event) ?: 2
        if (code == 1) return false
        if (code != 2) return true
        val nav = fragmentByTag
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && nav != null && nav.isAdded && !nav.isHidden) {
            expandSideNav()
            return true
        }
        return false
    }

    /**
     * BACK without MainTvKeyHandler, as it does it: on the home page with nothing stacked, the exit
     * confirmation (tag "exit"); an open side nav closes first.
     */
    private fun handleBackWithoutKeyHandler(): Boolean {
        val nav = fragmentByTag
        if (nav != null && nav.isAdded && nav.isExpanded) {
            nav.collapse()
            return true
        }
        if (supportFragmentManager.backStackEntryCount > 0) return false
        if (currentFragment !== homeFragment || homeFragment == null) return false
        // On another category BACK goes to For You first; on For You it asks to exit.
        if (viewModelInstance.defaultCategoryLiveData.value?.key != FOR_YOU) {
            viewModelInstance.defaultCategoryLiveData.value = defaultCategory()
            return true
        }
        if (supportFragmentManager.findFragmentByTag(TAG_EXIT) == null) {
            val dialog = ExitConfirmDialogFragment()
            dialog.show(supportFragmentManager, TAG_EXIT)
        }
        return true
    }

    private fun defaultCategory() = FeedCategory.getCategories().getValue(FOR_YOU).toApiCategory()

    // ---- the pages ----

    /** The page in the main container, or null before the first page. */
    val currentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.main_container)

    @JvmName("currentFragmentOf")
    fun getCurrentFragment(): Fragment? = currentFragment

    /** The page in the main container, else the home page (the empty container counts as home). */
    val currentOrHomeFragment: Fragment
        get() = currentFragment ?: getBaseFragment()

    @JvmName("currentOrHomeFragmentOf")
    fun getCurrentOrHomeFragment(): Fragment = currentOrHomeFragment

    val topFragment: Fragment
        get() = currentOrHomeFragment

    @JvmName("topFragmentOf")
    fun getTopFragment(): Fragment = currentOrHomeFragment

    /** The home page (the top category page the BACK key returns to). */
    fun getBaseFragment(): Fragment =
        homeFragment ?: MainTvPages.create(this, MainTvPages.HOME).also { homeFragment = it }

    /** The side nav as the category bar (its tag), or null when it isn't added. */
    val fragmentByTag: SideNavFragmentV2?
        get() = supportFragmentManager.findFragmentByTag(TAG_CATEGORY_BAR) as? SideNavFragmentV2

    /** The top category bar of the other navigation design (added only in that design). */
    private val topPanel: Fragment by lazy { MainTvPages.create(this, MainTvPages.TOP_PANEL) }

    /** The left side panel of the first side nav design (added only in that design). */
    private val sideNavPanelFragment: Fragment by lazy { MainTvPages.create(this, MainTvPages.SIDE_NAV_PANEL) }

    fun getTopPanelFragment(): Fragment = topPanel

    fun getSideNavFragment(): Fragment = sideNavPanelFragment

    fun getLeftPanelFragment(): Fragment = sideNavPanelFragment

    /** The page that takes keys first: the side nav when it holds focus, else the main page. */
    fun getFeedFragment(): KeyEventHandler? {
        val nav = fragmentByTag
        if (nav != null && nav.isAdded && nav.isExpanded) return nav
        return currentFragment as? KeyEventHandler
    }

    fun getTabName(): String? = feedViewModel?.defaultCategoryLiveData?.value?.key

    fun obtainFragmentManager(): FragmentManager = supportFragmentManager

    /** Opens the side nav and gives it focus. */
    fun expandSideNav() {
        val nav = fragmentByTag ?: return
        nav.expand()
    }

    fun requestSideNavFocus() {
        fragmentByTag?.view?.requestFocus()
    }

    /** Pops one page; false when the back stack is empty or the state is already saved. */
    fun popBackStackSafely(): Boolean {
        if (supportFragmentManager.isStateSaved || supportFragmentManager.backStackEntryCount == 0) return false
        supportFragmentManager.popBackStack()
        return true
    }

    /** Starts this activity again (a language or account change), without animation. */
    fun recreateActivity() {
        val intent = Intent(this, MainTvActivity::class.java)
            .setAction(ACTION_SKIP_STARTUP_ANIMATION)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
        overridePendingTransition(0, 0)
    }

    private fun showSplash() {
        isFeedVisible = false
        hideSideNav()
        val splash = SplashVariants.currentSplash
        supportFragmentManager.beginTransaction()
            .replace(R.id.main_container, splash)
            .commitNowAllowingStateLoss()
    }

    /**
     * The splash tells the startup listeners when it is visible and when it is gone
     * (BaseSplashFragment.techBootEnd/userPerceivedEnd); without a splash the shell does.
     */
    private fun endStartupWithoutSplash() {
        LifecycleDispatcher.warmUp()
        LifecycleDispatcher.destroy()
    }

    /** After the splash: the feed, the login splash or the multi-account page. */
    private fun onSplashFinished() {
        when (LaunchModeResolver.resolveLaunchMode()) {
            LaunchModeResolver.LaunchMode.LOGIN_SPLASH -> showPage(MainTvPages.LOGIN_SPLASH, null, false)
            LaunchModeResolver.LaunchMode.MULTI_ACCOUNT -> showPage(MainTvPages.MULTI_ACCOUNT, null, false)
            LaunchModeResolver.LaunchMode.FYP -> showHome(null)
        }
    }

    /** The home page: side nav, nav bar and the feed, with the back stack cleared. */
    private fun showHome(args: Bundle?) {
        clearBackStack()
        val home = getBaseFragment()
        if (args != null) home.arguments = (home.arguments ?: Bundle()).apply { putAll(args) }
        if (currentFragment !== home) {
            lastFragment = currentFragment
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_container, home)
                .commitNowAllowingStateLoss()
        }
        isFeedVisible = true
        viewModelInstance.feedVisibleLiveData.value = true
        if (viewModelInstance.defaultCategoryLiveData.value == null) {
            // The feed starts on For You.
            viewModelInstance.defaultCategoryLiveData.value = defaultCategory()
        }
        showSideNav()
        navBarController?.flushPending()
        navBarController?.applyTagWhenReady("goto_home_page")
        navBarController?.updateProfileWhenReady()
        pendingDeepLink?.let {
            pendingDeepLink = null
            DeepLinkHandler.handleDeepLink(it)
        }
    }

    /** A page over the home page, on the back stack so BACK returns. */
    private fun showPage(page: Class<out Fragment>, args: Bundle?, addToBackStack: Boolean = true, extra: Any? = null) {
        val fragment = MainTvPages.create(this, page)
        val bundle = args ?: Bundle()
        if (extra is java.io.Serializable) bundle.putSerializable("extra", extra)
        fragment.arguments = (fragment.arguments ?: Bundle()).apply { putAll(bundle) }
        lastFragment = currentFragment
        enterFrom = bundle.getString("enter_from") ?: enterFrom
        isFeedVisible = false
        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.main_container, fragment)
        if (addToBackStack) transaction.addToBackStack(page.name)
        transaction.commitAllowingStateLoss()
        supportFragmentManager.executePendingTransactions()
    }

    private fun clearBackStack() {
        if (supportFragmentManager.isStateSaved) return
        var i = supportFragmentManager.backStackEntryCount
        while (i > 0) {
            supportFragmentManager.popBackStackImmediate()
            i--
        }
    }

    private fun showSideNav() {
        val navBar = navBarController
        if (navBar != null) {
            navBar.addCategoryBarWhenReady(sideNavFragmentV2, supportFragmentManager)
        } else if (!sideNavFragmentV2.isAdded && supportFragmentManager.findFragmentByTag(TAG_CATEGORY_BAR) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.category_bar_container_v2, sideNavFragmentV2, TAG_CATEGORY_BAR)
                .commitAllowingStateLoss()
        }
        supportFragmentManager.executePendingTransactions()
        val nav = fragmentByTag ?: return
        if (nav.isHidden) supportFragmentManager.beginTransaction().show(nav).commitNowAllowingStateLoss()
    }

    private fun hideSideNav() {
        val nav = fragmentByTag ?: return
        if (!nav.isHidden) supportFragmentManager.beginTransaction().hide(nav).commitNowAllowingStateLoss()
    }

    /** The command table: what each navigation command shows. */
    fun runCommand(status: FragmentStatus) {
        val args = status.bundle
        when (status.name) {
            "splash_screen_video_finished", "new_splash_screen_video_finished", "login_splash_end" ->
                if (status.name == "login_splash_end") showHome(args) else onSplashFinished()
            "back_to_splash" -> {
                clearBackStack()
                showSplash()
            }
            "goto_feed_page" -> showHome(args)
            "goto_home_page" -> showHome(Bundle().apply { putBoolean("force_update", true) })
            "show_category_bar" -> showSideNav()
            "hide_category_bar" -> hideSideNav()
            "creator_profile" -> {
                // The creator page reads its user where OtherUserProfileFragment.newInstance puts
                // it: the command's user, else the author of the video on screen (the feed's
                // author button sends none).
                val aweme = feedViewModel?.currentAweme?.value
                val user = status.extra as? User ?: aweme?.author ?: return
                showPage(MainTvPages.pageFor(status.name) ?: return, (args ?: Bundle()).apply {
                    putSerializable("user", user)
                    if (aweme?.author?.uid == user.uid) {
                        putString("enterFromAwemeGroupId", aweme.aid)
                        putString("enterFromAwemeAuthorId", user.uid)
                    }
                }, true, user)
            }
            // Signed out, the profile entry and a follow or like that needs an account lead to the
            // login page, or to the account switch page where login is forced (the side nav's channels for it).
            "settings_by_profile", "settings_by_follow", "settings_by_like" -> if (!AccountService2.userService().isLogin()) {
                showPage(MainTvPages.pageFor(if (isForceLoginRequired) "goto_multi_account_page" else "goto_login_from_splash") ?: return, args, true)
            } else {
                showPage(MainTvPages.pageFor(status.name) ?: return, args, true, status.extra)
            }
            "pause_video" -> viewModelInstance.cardSource.value = TvVideoEvent(VideoAction.STOP)
            "resume_video" -> viewModelInstance.cardSource.value = TvVideoEvent(VideoAction.RESUME)
            else -> {
                val page = MainTvPages.pageFor(status.name)
                if (page == null) {
                    Log.w(TAG, "unknown navigation command ${status.name}")
                    return
                }
                // The login pages reached from the splash are not returned to with BACK.
                val fromSplash = status.name == "goto_login_from_splash" ||
                    args?.getString("enter_from") == "login_splash_page"
                showPage(page, args, !fromSplash, status.extra)
            }
        }
        navBarController?.applyTagWhenReady(status.name)
    }
}
