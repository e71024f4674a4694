package com.ss.android.ugc.aweme.tv.feed

import android.content.Context
import android.os.Bundle
import androidx.databinding.ObservableArrayMap
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.ss.android.ugc.aweme.comment.model.Comment
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.common.FragmentStatus
import com.ss.android.ugc.aweme.tv.event.TvVideoEvent
import com.ss.android.ugc.aweme.tv.exp.perf.StartupLayoutMode
import com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.category.api.Category
import com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.category.api.CategoryListApi
import com.ss.android.ugc.aweme.tv.feed.fragment.moremenu.MenuItem
import com.ss.android.ugc.aweme.tv.interestselector.InterestApi
import com.ss.android.ugc.aweme.tv.regionchange.RegionChangeApi
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import com.ss.android.ugc.aweme.tv.splash.animation.SplashEvent

/**
 * The main screen's shared view model, held by MainTvActivity (one per activity) and reached by the
 * pages through `MainTvActivity.feedViewModel`. Pages talk to each other through its LiveData: the
 * navigation commands (see [MainTvViewModel]), the current video, the selected category, the side
 * nav state, the player and overlay commands. Where callers use one value under several names the
 * aliases point at the one LiveData.
 */
open class FeedViewModel : MainTvViewModel() {

    /** The startup layout mode of this cold boot, fixed when the activity starts. */
    var perfLevel: StartupLayoutMode = StartupLayoutMode.DEFAULT

    @JvmName("perfLevelOf")
    fun getPerfLevel(): StartupLayoutMode = perfLevel

    // ---- the current video ----
    val awemeLiveData = MutableLiveData<Aweme>()

    /** One-off commands to the feed from dialogs over it ("move_to_next" after a report). */
    val messageLiveData = MutableLiveData<String>()
    val currentAweme: MutableLiveData<Aweme>
        get() = awemeLiveData
    val playingAweme: Aweme?
        get() = awemeLiveData.value

    @JvmName("playingAwemeOf")
    fun getPlayingAweme(): Aweme? = playingAweme

    /** The feed observes this LiveData too: the same video is not set again (that would dispatch it again). */
    fun updateAweme(aweme: Aweme?) {
        if (awemeLiveData.value !== aweme) awemeLiveData.value = aweme
    }

    /** The home feed's current video (the feed writes it when it moves). */
    fun updateHomepageAweme(aweme: Aweme?) = updateAweme(aweme)

    /** Replays a video (the feed observes it). */
    val awemeSource = MutableLiveData<Aweme>()
    val awemeListLiveData = MutableLiveData<List<Aweme>>()
    val positionLiveData = MutableLiveData<Int>()
    val indexLiveData: MutableLiveData<Int>
        get() = positionLiveData
    val autoPlayLiveData = MutableLiveData<Boolean>()
    /** 0 loops the current video, 1 plays on. */
    val selectedTabLiveData = MutableLiveData<Int>()
    val playMode: MutableLiveData<Int>
        get() = selectedTabLiveData
    val subtitleLiveData = MutableLiveData<String>()
    val tagLiveData: MutableLiveData<String>
        get() = subtitleLiveData
    val cardSource = MutableLiveData<TvVideoEvent>()
    val playerCommand: MutableLiveData<TvVideoEvent>
        get() = cardSource
    /** "Not interested" posts its "move_to_next" here: the same LiveData as [messageLiveData]. */
    val feedAction: MutableLiveData<String>
        get() = messageLiveData
    val keyUpEvent = MutableLiveData<Int>()
    val refreshingLiveData = MutableLiveData<Boolean>()
    val refreshFlagLiveData = MutableLiveData<Boolean>()
    val videoOverlayVisible = MutableLiveData<Boolean>()
    val showVideoOverlay: MutableLiveData<Boolean>
        get() = videoOverlayVisible
    /** A comment like: the comment, its row and the action that redoes it after login. */
    val commentSource = MutableLiveData<Triple<Comment, Int, () -> Unit>>()
    /** A more-menu switch row and its new checked state (MenuAdapter -> MoreMenuFragmentV2). */
    val moreMenuSource = MutableLiveData<Pair<MenuItem, Boolean>?>()
    /** A clicked more-menu row (MenuAdapter -> MoreMenuFragmentV2). */
    val moreMenuItemSource = MutableLiveData<MenuItem?>()

    // ---- categories ----
    val defaultCategoryLiveData = MutableLiveData<Category>()
    val categoryLiveData: MutableLiveData<Category>
        get() = defaultCategoryLiveData
    val currentCategory: MutableLiveData<Category>
        get() = defaultCategoryLiveData
    val currentCategoryLiveData: MutableLiveData<Category>
        get() = defaultCategoryLiveData
    val selectedCategory: MutableLiveData<Category>
        get() = defaultCategoryLiveData
    val categoryIdLiveData = MutableLiveData<String>()
    val titleLiveData = MutableLiveData<String>()
    /** Follow status by user id, shared by the profile and feed pages. */
    val categoryIndexMap = ObservableArrayMap<String?, Int>()

    /** Makes [category] the feed's category: the feed and the side nav follow this LiveData. */
    fun selectCategory(category: Category) {
        defaultCategoryLiveData.value = category
        categoryIdLiveData.value = category.key
    }

    /** The interest topics the viewer chose (the saved ones; the interest selector posts a new choice). */
    val selectedCategories = MutableLiveData<List<Category?>>()

    /** Every topic the viewer can choose among: the feed's category list. */
    fun fetchCategories(): Observable<List<Category>> =
        CategoryListApi.getApi().getCategoryList()
            .subscribeOn(Schedulers.io())
            .map { it.getCategories().orEmpty() }

    /** The topics the viewer chose before (their saved interests), also published as [selectedCategories]. */
    fun fetchUserCategories(): Observable<List<Category>> =
        InterestApi.create().getUserInterest()
            .subscribeOn(Schedulers.io())
            .map { it.userInterests.orEmpty() }
            .doOnNext { selectedCategories.postValue(it) }

    // ---- navigation chrome ----
    val expandedLiveData = MutableLiveData<Boolean>()
    val navVisibleLiveData = MutableLiveData<Boolean>()
    val navigationHidden = MutableLiveData<Boolean>()
    /** The cold-start warm-up event (StartupWarmup posts it at most once until its flag is reset). */
    val eventLiveData = MutableLiveData<Any>()
    /** The side nav's panel state, for the feed pages (the side nav posts it as its panel opens and closes). */
    val sideNavState = MutableLiveData<com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.SideNavViewModel.SidebarState>()
    val feedVisibleLiveData = MutableLiveData<Boolean>()

    // ---- account, network, prompts ----
    val loginStateSource = MutableLiveData<Boolean>()
    private val loginFromSplash = MutableLiveData<Boolean>()

    @JvmName("loginFromSplashOf")
    fun getLoginFromSplash(): MutableLiveData<Boolean> = loginFromSplash
    val loginTooltipDismissed = MutableLiveData<Boolean>()
    val profileLiveData = MutableLiveData<com.ss.android.ugc.aweme.tv.profilev2.model.FollowStatusUpdateData?>()
    val networkLiveData = MutableLiveData<Boolean>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val promptLiveData = MutableLiveData<Boolean>()
    val toastLiveData = MutableLiveData<String>()
    val complianceLiveData = MutableLiveData<Boolean>()
    val regionBlockedLiveData = MutableLiveData<Boolean>()
    val regionSource = MutableLiveData<Boolean>()
    /**
     * The region-change tooltip's state: once the feed sets [regionSource] (its bottom bar opens),
     * the server says whether a region-change notice is due for the viewer.
     */
    val regionChangePopupVisible: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(regionSource) { open ->
            if (open == true) RegionChangeApi.create().notificationCheck()
                .subscribeOn(Schedulers.io())
                .subscribe({ postValue(it.needNotification) }, {})
        }
    }
    val projectUEnabledLiveData = MutableLiveData<Boolean>()
    val mDarkModeLiveData = MutableLiveData<Boolean>()

    /** Keeps the age-appropriate (project U) choice the user made across restarts. */
    fun saveProjectUSettings() {
        projectUEnabledLiveData.value?.let {
            AppContextHolder.getApplication().getSharedPreferences("project_u", Context.MODE_PRIVATE).edit()
                .putBoolean("enabled", it).apply()
        }
    }

    // ---- splash ----
    val splashEventLiveData = MutableLiveData<SplashEvent>()
    val splashEvent: MutableLiveData<SplashEvent>
        get() = splashEventLiveData
    val animationEventLiveData: MutableLiveData<SplashEvent>
        get() = splashEventLiveData

    companion object {
        /** A navigation command for [navigationLiveData]; the other names are its aliases. */
        @JvmStatic
        @JvmOverloads
        fun createStatus(name: String, bundle: Bundle? = null, extra: Any? = null): FragmentStatus =
            MainTvViewModel.createCommand(name, bundle, extra)

        @JvmStatic
        @JvmOverloads
        fun createFragmentStatus(name: String, bundle: Bundle? = null, extra: Any? = null) = createStatus(name, bundle, extra)

        @JvmStatic
        @JvmOverloads
        fun createEvent(name: String, bundle: Bundle? = null, extra: Any? = null) = createStatus(name, bundle, extra)

        @JvmStatic
        @JvmOverloads
        fun createNavigationEvent(name: String, bundle: Bundle? = null, extra: Any? = null) = createStatus(name, bundle, extra)

        @JvmStatic
        @JvmOverloads
        fun navigationEvent(name: String, bundle: Bundle? = null, extra: Any? = null) = createStatus(name, bundle, extra)

        @JvmStatic
        @JvmOverloads
        fun createNavigation(name: String, bundle: Bundle? = null, extra: Any? = null) = createStatus(name, bundle, extra)

        @JvmStatic
        @JvmOverloads
        fun buildNavigationEvent(name: String, bundle: Bundle? = null, extra: Any? = null) = createStatus(name, bundle, extra)

        @JvmStatic
        @JvmOverloads
        fun buildStatus(name: String, bundle: Bundle? = null, extra: Any? = null) = createStatus(name, bundle, extra)

        @JvmStatic
        @JvmOverloads
        fun statusOf(name: String, bundle: Bundle? = null, extra: Any? = null) = createStatus(name, bundle, extra)

        @JvmStatic
        @JvmOverloads
        fun open(name: String, bundle: Bundle? = null, extra: Any? = null) = createStatus(name, bundle, extra)

        @JvmStatic
        @JvmOverloads
        fun newFeedNavigationTarget(name: String, bundle: Bundle? = null, extra: Any? = null) = createStatus(name, bundle, extra)
    }
}
