/*
 * Hosts kids mode on TV: when kids mode is off it hands over to MainTvActivity, otherwise it
 * builds a media session that replays remote key-downs into onKeyDown and a key handler that gets
 * first refusal on keys and back. After a 300 ms delay it wires the activity-scoped
 * KidsModeViewModel's LiveData to ObserverHolder, whose handlers swap fragments in main_container
 * and add the top bar to top_bar_container. previousFragment links each newly shown BaseFragment
 * to the page before it. The companion keeps a weak reference to the latest enabled instance so
 * outside code can reach the shared view model and its current Aweme LiveData.
 */
package com.ss.android.ugc.kidsmode

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import android.view.KeyEvent
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.helios.statichook.lifecycle.ActivityLifecycleMonitor
import com.ss.android.ugc.aweme.account.AccountService
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.account.business.ban.BannedDialogFragment
import com.ss.android.ugc.aweme.tv.account.business.ban.UserPoller
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.common.FragmentStatus
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.fragment.BaseLandscapeVideoFragment
import com.ss.android.ugc.aweme.tv.feed.fragment.DetailFeedFragment
import com.ss.android.ugc.aweme.tv.feed.fragment.FeedFragmentNavigator
import com.ss.android.ugc.aweme.tv.feed.fragment.GuideManager
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler
import com.ss.android.ugc.aweme.tv.feed.utils.LoopStatusStore
import com.ss.android.ugc.aweme.tv.projectu.BanFragment
import com.ss.android.ugc.aweme.tv.projectu.PopupState
import com.ss.android.ugc.aweme.tv.utils.LocaleUtils
import com.ss.android.ugc.kidsmode.childmode.KidsModeHelper
import com.ss.android.ugc.kidsmode.feed.KidsModeFeedFragment
import com.ss.android.ugc.kidsmode.settings.KidsSettingsFragment
import com.ss.android.ugc.kidsmode.topbar.KidsModeTopBarFragment
import java.lang.ref.WeakReference

class KidsModeActivity : AppCompatActivity() {
    /**
     * Starts a fresh instance in a new, cleared task and finishes this one;
     * overridePendingTransition(0, 0) suppresses the switch animation.
     */
    fun restartActivity() {
        val intent = Intent(this, KidsModeActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Whatever sits in main_container, or feedFragment when the container is empty; reading it
     * then creates the lazy feed fragment as a side effect.
     */
    val currentFragment: Fragment
        get() = supportFragmentManager.findFragmentById(R.id.main_container)
            ?: feedFragment
    /**
     * Created once per activity on first access and reused by every feed and home command, so
     * arguments written to it replace earlier ones.
     */
    val feedFragment: KidsModeFeedFragment by lazy {
        KidsModeFeedFragment()
    }
    /**
     * Single top bar instance; handleOpenTopBar checks isAdded on it so it is added at most once.
     */
    val topBarFragment: KidsModeTopBarFragment by lazy {
        KidsModeTopBarFragment()
    }
    /**
     * Set only on the enabled path of onCreate and stays null on the redirect path, hence the null
     * check in onDestroy.
     */
    private var mediaSession: MediaSessionCompat? = null
    /**
     * Must be assigned before onKeyDown or onBackPressed use it; onCreate assigns it only when
     * kids mode is enabled.
     */
    private lateinit var keyEventHandler: KidsModeKeyHandler
    /**
     * findFeedFragment searches in this order, so a KeyEventHandler in the top bar wins over one
     * in the main container.
     */
    private val containerIds = listOf(
            R.id.top_bar_container, R.id.main_container)
    /**
     * Last fragment placed in main_container by showFragment or adopted by updatePreviousFragment;
     * handed to the next BaseFragment as its previous page.
     */
    private var previousFragment: Fragment? = null
    /**
     * onCreate reads this store's loop status with argument 1 to seed the view model's tabIndex.
     */
    private val tvUtils: LoopStatusStore = LoopStatusStore.getNormalInstance()
    /**
     * Keeps each Observer in a field so observeViewModel registers the same instances.
     */
    private val observers = ObserverHolder()
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleMonitor.onActivityCreate(this, savedInstanceState)
        ActivityAgent.onTrace("com.ss.android.ugc.kidsmode.KidsModeActivity", "onCreate", true)
        // Redirect path: super.onCreate still runs because Android requires it before onCreate
        // returns, and the trace is closed here as well.
        if (!KidsModeHelper.isKidsModeEnabled()) {
            startActivity(Intent(this, MainTvActivity::class.java))
            finish()
            super.onCreate(savedInstanceState)
            ActivityAgent.onTrace("com.ss.android.ugc.kidsmode.KidsModeActivity", "onCreate", false)
            return
        }
        // Set before super.onCreate so companion accessors see this instance; each enabled
        // instance replaces the previous reference.
        activityRef = WeakReference(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tv_activity_kids_mode)

        // Active session flagged for media buttons and transport controls, so remote media keys
        // are delivered to the callback below.
        mediaSession =  MediaSessionCompat(this, "tiktok").apply {
            setActive(true)
            setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
            setCallback(object : MediaSessionCompat.Callback() {
                override fun onMediaButtonEvent(mediaButtonEvent: Intent?): Boolean {
                    // Pulls the KeyEvent from the intent extras and replays only ACTION_DOWN
                    // through onKeyDown, so remote buttons reach the same KidsModeKeyHandler as
                    // hardware keys; up events are dropped.
                    mediaButtonEvent?.extras?.let {
                        val event = it["android.intent.extra.KEY_EVENT"]
                        if (event is KeyEvent && event.action == KeyEvent.ACTION_DOWN) {
                            onKeyDown(event.keyCode, event)
                        }
                    }
                    // Default handling still runs whatever onKeyDown returned.
                    return super.onMediaButtonEvent(mediaButtonEvent)
                }
            })
        }
        // The view model passed here is the same instance createViewModel returns everywhere else
        // in this activity.
        keyEventHandler = KidsModeKeyHandler(supportFragmentManager, this, createViewModel())
        // Observers, locale and keep-screen-on come 300 ms later on the main thread; LiveData then
        // delivers each observed stream's latest value to the new observers.
        Handler(Looper.getMainLooper()).postDelayed({ initAfterDelay(this) }, 300)
        UserPoller.startPolling()
        // Seeds tabIndex from the loop status store with argument 1.
        createViewModel().tabIndex.value = tvUtils.getLoopStatus(1)
        UserPoller.startPolling()
        // Observes isLoading (the lambda parameter is named loggedIn): true shows BanFragment when
        // PopupState reports popup keys, otherwise the feed, then asks FeedFragmentNavigator to
        // show its project fragment; false only opens the feed.
        createViewModel().isLoading.observe(this, Observer { loggedIn: Boolean ->
            if (loggedIn) {
                if (PopupState.instance.isInPopupKeys()) {
                    supportFragmentManager.beginTransaction()
                            .replace(R.id.main_container, BanFragment(), null)
                            .commitAllowingStateLoss()
                } else {
                    openFeed(this, null)
                }
                FeedFragmentNavigator.showProjectUFragment(supportFragmentManager)
            } else {
                openFeed(this, null)
            }
        })
        ActivityAgent.onTrace("com.ss.android.ugc.kidsmode.KidsModeActivity", "onCreate", false)
    }

    override fun onResume() {
        ActivityLifecycleMonitor.onActivityResume(this)
        ActivityAgent.onTrace("com.ss.android.ugc.kidsmode.KidsModeActivity", "onResume", true)
        super.onResume()
        // Project data reloads on every resume, not only after creation.
        createViewModel().loadProjectData()
        ActivityAgent.onTrace("com.ss.android.ugc.kidsmode.KidsModeActivity", "onResume", false)
    }

    override fun onPause() {
        ActivityLifecycleMonitor.onActivityPause(this)
        super.onPause()
    }

    /**
     * Also runs after the redirect path, where mediaSession was never created.
     */
    override fun onDestroy() {
        ActivityLifecycleMonitor.onActivityDestroy(this)
        super.onDestroy()
        UserPoller.stopPolling()
        if(mediaSession != null)
          mediaSession?.release()
        GuideManager.reset()
    }

    /**
     * ViewModelProvider returns the instance stored for this activity and uses the
     * AndroidViewModelFactory only on the first call, so every caller shares one
     * KidsModeViewModel.
     */
    private fun createViewModel(): KidsModeViewModel {
        return ViewModelProvider(
                this,
                ViewModelProvider.AndroidViewModelFactory(application))
                .get(
                        KidsModeViewModel::class.java)
    }

    /**
     * Called from initAfterDelay. Re-syncs previousFragment whenever the back stack changes, and
     * maps errorMessage to pause, actionLiveData to commands, title to the top bar and searchQuery
     * to move-to-next.
     */
    private fun observeViewModel() {
        supportFragmentManager.addOnBackStackChangedListener {
            updatePreviousFragment(this)
        }
        createViewModel().errorMessage.observe(this, observers.getPauseObserver())
        createViewModel().actionLiveData.observe(this, observers.getCommandObserver())
        createViewModel().title.observe(this, observers.getOpenTopBarObserver())
        createViewModel().searchQuery.observe(this, observers.getMoveToNextObserver())
    }

    /**
     * Returns early if the fragment already fills main_container. Otherwise it links a
     * BaseFragment to the prior previousFragment, records it, and replaces the container without a
     * back-stack entry; executePendingTransactions applies the replace, and any queued pops,
     * before returning.
     */
    private fun showFragment(fragment: Fragment, bundle: Bundle?) {
        val existFragment = supportFragmentManager.findFragmentById(R.id.main_container)
        if (existFragment != null && existFragment == fragment) {
            return
        }
        if (fragment is BaseFragment<*, *>) {
            previousFragment?.let { fragment.setPreviousPage(it) }
        }
        previousFragment = fragment
        fragment.setArguments(bundle)
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.main_container, fragment)
                .commitAllowingStateLoss()
        supportFragmentManager.executePendingTransactions()
    }

    private fun showFeedFragment(bundle: Bundle?) {
        showFragment(feedFragment, bundle)
    }

    /**
     * Returns the first KeyEventHandler among the top bar and main container fragments, or null
     * when neither implements it.
     */
    fun findFeedFragment(): KeyEventHandler? {
        for (id in containerIds) {
            val fragment = supportFragmentManager.findFragmentById(id)
            if (fragment is KeyEventHandler) {
                return fragment
            }
        }
        return null
    }

    /**
     * The key handler gets first refusal; only keys it declines reach the default activity
     * handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyEventHandler.onKey(keyCode, event)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The back handler gets first refusal; exceptions from the default back handling are printed
     * instead of propagating.
     */
    override fun onBackPressed() {
        if (keyEventHandler.handleBack()) {
            return
        }
        try {
            super.onBackPressed()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Inner class so each observer captures this activity; every handler also receives it
     * explicitly.
     */
    private inner class ObserverHolder {
        private val openTopBarObserver = Observer { s: String -> handleOpenTopBar(this@KidsModeActivity, s) }
        private val moveToNextObserver = Observer { s: String -> handleMoveToNext(this@KidsModeActivity, s) }
        private val commandObserver = Observer { status: FragmentStatus -> handleCommand(this@KidsModeActivity, status) }
        private val pauseObserver = Observer { s: String -> handlePause(this@KidsModeActivity, s) }

        fun getMoveToNextObserver(): Observer<String> {
            return moveToNextObserver
        }

        fun getOpenTopBarObserver(): Observer<String> {
            return openTopBarObserver
        }

        fun getCommandObserver(): Observer<FragmentStatus> {
            return commandObserver
        }

        fun getPauseObserver(): Observer<String> {
            return pauseObserver
        }

        /**
         * Acts only on "open", and only when no fragment carries TOP_BAR_TAG and the top bar is
         * not added, so repeated opens add it once. It adds the top bar synchronously and then
         * logs the open with the current page's name.
         */
        private fun handleOpenTopBar(activity: KidsModeActivity, s: String) {
            if (s == "open") {
                if (activity.supportFragmentManager.findFragmentByTag("TOP_BAR_TAG") == null
                        &&
                        !activity.topBarFragment.isAdded) {
                    // Because currentFragment falls back to feedFragment, an empty main container
                    // counts as the home page.
                    if (activity.currentFragment == activity.feedFragment) {
                        activity.topBarFragment.setIsOnHomePage(true)
                    } else {
                        activity.topBarFragment.setIsOnHomePage(false)
                    }
                    activity.supportFragmentManager
                            .beginTransaction()
                            .add(R.id.top_bar_container,
                                    activity.topBarFragment,
                                    "TOP_BAR_TAG")
                            .commitAllowingStateLoss()
                    // Runs the add now so the top bar is attached before the open event is logged.
                    activity.supportFragmentManager.executePendingTransactions()
                    val fragment = activity.currentFragment
                    EventLogger.reportTopNavigationOpen(EventLogger.resolvePageName(fragment))
                }
            }
        }

        /**
         * Only "move_to_next" with a KidsModeFeedFragment in main_container advances the video;
         * any other value or fragment is ignored.
         */
        private fun handleMoveToNext(activity: KidsModeActivity, s: String) {
            if (s == "move_to_next") {
                val fragment = activity.supportFragmentManager.findFragmentById(R.id.main_container)
                        ?: return
                if (fragment is KidsModeFeedFragment) {
                    fragment.moveToNextAwemeVideo()
                }
            }
        }

        /**
         * Dispatches on status.name; names not listed below do nothing.
         */
        private fun handleCommand(activity: KidsModeActivity, status: FragmentStatus) {
            when (status.name) {
                "pause_video", "resume_video" -> {
                    // Pause and resume apply only to a BaseLandscapeVideoFragment in
                    // main_container; an empty container ends the command.
                    val fragment = activity.supportFragmentManager.findFragmentById(R.id.main_container)
                            ?: return
                    if (fragment is BaseLandscapeVideoFragment<*>) {
                        if ("pause_video" == status.name) {
                            fragment.pausePlay()
                        } else {
                            fragment.resumePlay()
                        }
                    }
                }
                "goto_feed_page" -> {
                    // Writes args to the cached feed fragment, then queues one pop per back-stack
                    // entry. The pops are asynchronous, so they run inside showFragment's
                    // executePendingTransactions before the feed replace.
                    feedFragment.arguments = status.args
                    var i = activity.supportFragmentManager.backStackEntryCount
                    while (i > 0) {
                        activity.supportFragmentManager.popBackStack()
                        i--
                    }
                    openFeed(activity, status.args)
                }
                "goto_home_page" -> {
                    // With an empty main_container the home command is dropped.
                    val fragment = activity.supportFragmentManager.findFragmentById(R.id.main_container)
                            ?: return
                    // Off the feed, it clears the back stack and shows the feed with force_update
                    // set to true. On the feed, it only refreshes in place.
                    if (fragment !is KidsModeFeedFragment) {
                        val feedFragment = activity.feedFragment
                        val args = Bundle()
                        args.putBoolean("force_update", true)
                        feedFragment.arguments = args
                        var i = activity.supportFragmentManager.backStackEntryCount
                        while (i > 0) {
                            activity.supportFragmentManager.popBackStack()
                            i--
                        }
                        activity.showFeedFragment(args)
                    } else {
                        activity.feedFragment.refresh()
                    }
                }
                "settings" -> {
                    // Opens settings unless they already show. A back-stack entry is added only
                    // when args exist and enter_from is not login_splash_page, so with null args
                    // or from that splash, back does not return to the prior screen.
                    val settingsFragment =
                            activity.supportFragmentManager.findFragmentById(R.id.main_container)
                    if (settingsFragment !is KidsSettingsFragment) {
                        val settings = KidsSettingsFragment()
                        val transaction = activity.supportFragmentManager.beginTransaction()
                        val args = status.args
                        if (args != null) {
                            settings.setArguments(args)
                            if (args.getString("enter_from") != "login_splash_page") {
                                transaction.addToBackStack(null)
                            }
                        }
                        transaction.replace(R.id.main_container, settings)
                                .commitAllowingStateLoss()
                    }
                }
                "goto_detail_page", "goto_detail_page_from_my_videos", "goto_detail_page_from_my_liked_videos" -> {
                    // Every detail command opens a new DetailFeedFragment on the back stack,
                    // tagged TAG_CREATOR, with detail_mode true; only detail_type and the category
                    // name differ.
                    val fragment = DetailFeedFragment()
                    val extras = Bundle()
                    extras.putBoolean("detail_mode", true)
                    var categoryName: String? = null
                    if ("goto_detail_page_from_my_liked_videos" == status.name) {
                        extras.putString("detail_type", "type_my_liked_videos")
                        // The liked-videos command takes its category name from a string resource,
                        // and my-videos takes the current user's nickname.
                        categoryName = activity.getString(R.string.tv_profile_nav_likedvideos)
                    } else if ("goto_detail_page_from_my_videos" == status.name) {
                        extras.putString("detail_type", "type_my_videos")
                        categoryName = AccountService.userService().getCurUser().nickname
                    } else {
                        extras.putString("detail_type", "type_other")
                        val statusExtra = status.args
                        if (statusExtra != null) {
                            // Defaults to an empty string when the key is missing, but the name
                            // stays null when args themselves are null.
                            categoryName = statusExtra.getString("detail_category_name", "")
                        }
                    }
                    extras.putString("detail_category_name", categoryName)
                    fragment.arguments = extras
                    activity.supportFragmentManager.beginTransaction()
                            .addToBackStack(null)
                            .replace(R.id.main_container, fragment, "TAG_CREATOR")
                            .commitAllowingStateLoss()
                }
            }
        }

        /**
         * Fed by errorMessage: it posts a pause_video status to actionLiveData, which on the main
         * thread reaches handleCommand at once while the activity is started, then shows
         * BannedDialogFragment with the message.
         */
        private fun handlePause(activity: KidsModeActivity, s: String) {
            // Goes through the companion's weak reference, so the result is null when no activity
            // is reachable and nothing is paused.
            val viewModel = getViewModel()
            viewModel?.actionLiveData?.value = KidsModeViewModel.newInstance(
                    "pause_video")
            BannedDialogFragment.show(activity.supportFragmentManager, s)
        }
    }

    override fun onStart() {
        ActivityLifecycleMonitor.onActivityStart(this)
        super.onStart()
    }

    override fun onStop() {
        ActivityLifecycleMonitor.onActivityStop(this)
        // super.onStop() runs only through stopActivity()
        KidsModeSettingsHelper.onActivityStop(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.ss.android.ugc.kidsmode.KidsModeActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Public entry to the superclass onStop, which the onStop override skips.
     */
    fun stopActivity() {
        super.onStop()
    }

    /**
     * Holds one weak reference to the latest enabled instance, shared by all callers, plus helpers
     * the activity runs on itself.
     */
    companion object ActivityAccessor {
        /**
         * Runs 300 ms after onCreate on the main looper. It applies the saved locale to both the
         * activity and the application context, and keeps the screen on while this window shows.
         */
        private fun initAfterDelay(activity: KidsModeActivity) {
            activity.observeViewModel()
            LocaleUtils.applySavedLocale(activity)
            LocaleUtils.applySavedLocale(activity.applicationContext)
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        /**
         * Starts empty, so the getters return null until an enabled onCreate runs; nothing here
         * clears it, only garbage collection drops the referent.
         */
        private var activityRef = WeakReference<KidsModeActivity>(null)
        /**
         * Null when no activity is reachable; otherwise that activity's shared view model.
         */
        fun getViewModel(): KidsModeViewModel? {
            val activity = activityRef.get() ?: return null
            return getViewModel(activity)
        }

        private fun getViewModel(activity: KidsModeActivity): KidsModeViewModel {
            return activity.createViewModel()
        }

        /** The same as getViewModel(), for callers that read it as a property. */
        val viewModel: KidsModeViewModel?
            @JvmName("viewModelRef") get() = getViewModel()

        /**
         * JvmName renames the getter so it does not clash on the JVM with getAwemeLiveData().
         */
        val awemeLiveData: MutableLiveData<Aweme>?
            @JvmName("awemeLiveDataRef") get() = getAwemeLiveData()

        /**
         * The reachable activity's currentAweme LiveData, or null when no activity is reachable.
         */
        fun getAwemeLiveData(): MutableLiveData<Aweme>? {
            return getViewModel()?.currentAweme
        }

        fun getActivityRef() : WeakReference<KidsModeActivity> {
            return activityRef
        }

        /**
         * Shared route to showFeedFragment for the isLoading observer and goto_feed_page.
         */
        private fun openFeed(activity: KidsModeActivity, bundle: Bundle?) {
            activity.showFeedFragment(bundle)
        }

        /**
         * Back-stack listener body: when main_container holds a BaseFragment other than
         * previousFragment, links it to previousFragment (or feedFragment when none) and makes it
         * the new previousFragment. The same fragment, a non-BaseFragment or an empty container
         * leaves the state unchanged.
         */
        private fun updatePreviousFragment(
                activity: KidsModeActivity) {
            var newFragment = activity.supportFragmentManager.findFragmentById(R.id.main_container)
            if (newFragment != null) {
                if (newFragment == activity.previousFragment) {
                    newFragment = null
                }
                if (newFragment is BaseFragment<*, *>) {
                    newFragment.setPreviousPage(
                            activity.previousFragment ?: activity.feedFragment)
                    activity.previousFragment = newFragment
                }
            }
        }
    }
}
