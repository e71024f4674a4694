/*
 * Builds the more-menu for a video on a background thread and publishes it on the main thread
 * through LiveData. It also forwards report and loop-playback actions. loadMenu emits one
 * MenuItem; menuItems then receives that item's sub-menu and titleText its title, so observers see
 * a parent's children, not the parent row. The root menu wraps an optional report entry, a loop
 * switch and an optional personalization page built by buildPersonalizationItem.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.moremenu

import android.app.Application
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import com.bytedance.keva.Keva
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.base.BaseViewModel
import com.ss.android.ugc.aweme.tv.compliance.service.ConsentManager
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.fragment.FeedEventTracker
import com.ss.android.ugc.aweme.tv.reprot.ReportReasonCache
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MoreMenuViewModel(private val application: Application)
  : BaseViewModel<MoreMenuModel>(application, MoreMenuModel()) {

  /**
   * Resolved once, on first use by reportVideo. It is empty if the user was logged out at that
   * moment, and a later login does not change it.
   */
  private val currentUserId: String by lazy {
    if (AccountService2.get().isLogin) {
      AccountService2.get().curUserId
    } else {
      ""
    }
  }

  val menuItems = MutableLiveData<List<MenuItem>>()

  val titleText = MutableLiveData<String>()

  private fun setMenuItems(items: List<MenuItem>?) {
    menuItems.value = items
  }

  private fun setTitleText(title: String?) {
    titleText.value = title
  }

  /**
   * Does nothing when targetUser is null. A non-null menuItem is emitted as it is, so passing the
   * report entry lists its reason items under the report title.
   */
  fun loadMenu(targetUser: String?, label: String?, menuItem: MenuItem?) {
    targetUser?.let { no_null_target ->
      Observable.create<MenuItem> {
        if (menuItem != null) {
          it.onNext(menuItem)
        } else {
          val menus = ObservableArrayList<MenuItem>()

          // The report entry is skipped for the label type_my_videos. Its sub-items are the cached
          // report reasons for the target.
          val isMyVideos = label == "type_my_videos"
          if (!isMyVideos) {
            menus.add(MoreMenuItem(2,
                R.string.tv_feed_popup_report, true, R.drawable.ic_report_menu_left,
                false, REPORT_ACTION, ReportReasonCache.instance.getReasons(no_null_target).reasons))
          }

          // The loop switch's extra is true when selectedTabLiveData holds 0, the same LiveData
          // that setLoopStatus writes.
          val currentTab = MainTvActivity.feedViewModel?.selectedTabLiveData?.value == 0
          menus.add(MoreMenuItem(1, R.string.tv_settings_loop_video, false,
             R.drawable.ic_loop_menu_left, true, currentTab))
          // The personalization page is added only when ConsentManager says personalized consent
          // is required.
          if (ConsentManager.instance.isPersonalizedConsentRequired()) {
            menus.add(buildPersonalizationItem())
          }

          it.onNext(MoreMenuItem(0,
              R.string.tv_profile_video_status_more, false,
              MenuItem.defaultIconRes(), subMenuItems = menus))
        }
        it.onComplete()
      }.subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe {
            // LiveData setValue must run on the main thread, which is why observeOn comes before
            // this subscriber.
            setMenuItems(it.subMenu)
            setTitleText(it.getTitle(application))
          }
    }
  }

  fun reportVideo(videoId: String?, reasonId: Int, title: String?, tips: String?) {
    ReportReasonCache.report(videoId, reasonId, "video", title, tips, currentUserId, currentUserId)
  }

  private fun buildPersonalizationItem(): MenuItem {
    val items = arrayListOf<MenuItem>()
    // The switch's extra holds the current consent. The next item has no title (-1) and carries a
    // Pair of two string resources as its extra.
    items.add(MoreMenuItem(8,
        R.string.tv_more_manageFeeds_personalized, false, isSwitchValue = true,
        extraValue = ConsentManager.instance.hasConsent()))
    items.add(MoreMenuItem(4, -1,
        false, extraValue = R.string.tv_more_manageFeeds_personalized_about1.to(R.string.tv_more_manageFeeds_personalized_about2)))

    return MoreMenuItem(16,
        R.string.tv_more_manageFeeds, true, R.drawable.ic_personalized_menu_left, subMenuItems = items)
  }

  companion object {
    const val REPORT_ACTION = "report_entrance"

    fun setLoopStatus(loop: Int) {
      // The LiveData value setter requires the main thread. The value is then stored under
      // loop_status in the comment_bubble_repo Keva repo and reported.
      MainTvActivity.Companion.feedViewModel?.selectedTabLiveData?.value = loop
      Keva.getRepo("comment_bubble_repo").storeInt("loop_status", loop)
      FeedEventTracker.reportPlayAction(loop)
    }
  }
}
