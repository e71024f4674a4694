/*
 * Runs a TV profile screen for another user. initData fills observable text fields from a User,
 * then starts two requests through UserProfileModel: one for the user's counts and follow/block
 * state, and one for the first page of videos. Each request runs on the io scheduler and delivers
 * on the main thread. There it updates LiveData, ObservableFields and plain flags (blockState,
 * videoEmpty, netWorkAvailable, serverAvailable, isPrivateAccount), then toggles uiStatusChange so
 * observers re-read those flags. Block and paging do nothing until initData has set currentUser,
 * and paging continues from the page stored in feedItemListHasLoaded.
 */
package com.ss.android.ugc.aweme.tv.profile.fragment.user

import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.account.AccountProxy
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.feed.model.FeedItemList
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.profile.model.BlockStruct
import com.ss.android.ugc.aweme.profile.model.FollowStatus
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.format.CountFormatter as NumberUtils
import com.ss.android.ugc.aweme.base.ImageUrlHelper as ShareImageHelper
import com.ss.android.ugc.aweme.tv.base.BaseViewModel
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.MainTvViewModel
import com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.category.FeedCategoryManager
import com.ss.android.ugc.aweme.tv.profile.fragment.user.a.AwemeItemModel
import com.ss.android.ugc.aweme.tv.profile.fragment.user.a.AwemeItemViewModel
import com.ss.android.ugc.aweme.tv.profile.fragment.user.a.UserProfileAdapter
import com.ss.android.ugc.aweme.utils.NetworkUtils
import com.ss.android.ugc.aweme.utils.UserAvatarUtils
import com.ss.android.ugc.aweme.utils.UserUtils

class UserProfileViewModel(val app: Application) : BaseViewModel<UserProfileModel>(app,
    UserProfileModel()
) {

    /**
     * Follow status as reported by the server. A click while it is exactly 0 is logged as a
     * follow, and blocking forces it back to 0. Values 1, 2 and 4 make the next click send type
     * "0".
     */
    var followState: MutableLiveData<Int> =
        MutableLiveData<Int>(0)
    var currentUser: User? = null
    var uiStatusChange: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    var videoEmpty = false
    var isPrivateAccount = false
    var awemeList: MutableLiveData<ArrayList<Aweme>> = MutableLiveData<ArrayList<Aweme>>()
    var awemeListLiveData: MutableLiveData<List<AwemeItemViewModel>> =
        MutableLiveData<List<AwemeItemViewModel>>()
    /**
     * 1 when the viewed user is blocked, otherwise 0. It is set from isBlock in the profile
     * response and from blockStatus after a block request.
     */
    var blockState = 0
    /**
     * Copied from the profile response's awemeCount. Missing data gives 0.
     */
    var totalAwemeCount = 0
    /**
     * Grows by requestAwemeCountPerTime for every page that arrives, not by the number of items
     * received. After the first page and two load-mores it is 60, even if fewer videos came back.
     */
    var totalRequestAwemeCount = 0
    @JvmField
    val requestAwemeCountPerTime = 20
    /**
     * The most recent non-empty page. loadMoreAwemeData passes it to the model to fetch the page
     * after it.
     */
    var feedItemListHasLoaded: FeedItemList? = null
    var userAvatar: ObservableField<String> = ObservableField<String>()
    var userName: ObservableField<String> = ObservableField<String>()
    var nickName: ObservableField<String> = ObservableField<String>()
    var userSignature: ObservableField<String> = ObservableField<String>()
    var followingCount: ObservableField<String> = ObservableField<String>()
    var followsCount: ObservableField<String> = ObservableField<String>()
    var likesCount: ObservableField<String> = ObservableField<String>()
    var isLoadingData: Boolean = false
    var netWorkAvailable = true
    var serverAvailable = true
    /**
     * Created on first access. initDataRequest reads its itemCount to decide whether the first
     * page still has to be fetched.
     */
    val awemeListAdapter: UserProfileAdapter by lazy { UserProfileAdapter(AppContextHolder.get()) }
    /**
     * True while the first video page is in flight. It is cleared when that request delivers a
     * page or fails.
     */
    var loadingStatus = MutableLiveData<Boolean>()
    val blueVIconVisibility = MutableLiveData<Int>()
    /**
     * True while a follow request is in flight. It is cleared in onNext, onError and onComplete,
     * so an error also re-enables the button state.
     */
    var followRequestStatus = MutableLiveData<Boolean>()

    // Flips the flag so that observers re-evaluate the UI state
    fun makeUIStatusChange() {
        // Starting from false, the value alternates true, false, true. A null value turns into
        // false, because null == false is false.
        uiStatusChange.value = uiStatusChange.value == false
    }

    fun blockCurrentUser() {
        // Toggles the current state: a blocked user (1) is sent 0 to unblock, any other state
        // sends 1.
        val blockFlag = if (blockState == 1) 0 else 1
        currentUser?.let {
            model.blockCurrentUser(it, blockFlag).subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Observer<BlockStruct> {
                    override fun onNext(blockStruct: BlockStruct) {
                        // Reports success only when the returned status differs from the state
                        // before the request, meaning the toggle actually took effect.
                        val isSuccess = if (blockState != blockStruct.blockStatus) "1" else "0"
                        EventLogger.reportConfirmEvent(
                            "others_homepage",
                            if (blockFlag == 1) "block" else "unblock",
                            isSuccess, null
                        )
                        // The feed drops a newly blocked author's videos only on a real change, which
                        // also depends on blockState not being updated yet.
                        if (blockState != blockStruct.blockStatus && blockStruct.blockStatus == 1) {
                            FeedCategoryManager.removeItemsByAuthor(it.uid)
                        }
                        blockState = blockStruct.blockStatus
                        // A successful block response counts as proof that network and server are
                        // reachable, so earlier failure flags are cleared.
                        netWorkAvailable = true
                        serverAvailable = true
                        // After unblocking, the profile is requested again. The first page is
                        // refetched only if the adapter is still empty. After blocking, the follow
                        // state drops to 0.
                        if (blockState == 0) {
                            videoEmpty = false
                            makeUIStatusChange()
                            initDataRequest(currentUser!!, model)
                        } else {
                            followState.value = 0
                            makeUIStatusChange()
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
        }
    }

    fun loadMoreAwemeData() {
        currentUser?.let {
            // Continues from the previously stored page. Before any page has loaded, this passes
            // null.
            model.loadMoreAwemeData(it, feedItemListHasLoaded).subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Observer<FeedItemList> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: FeedItemList) {
                        feedItemListHasLoaded = t
                        // Advances the counter by 20 whatever the size of t.items.
                        totalRequestAwemeCount += requestAwemeCountPerTime
                        val awemeListReturned = t.items
                        val awemeItemViewModelList = ArrayList<AwemeItemViewModel>()
                        for (aweme in awemeListReturned) {
                            val awemeItemViewModel = AwemeItemViewModel(AwemeItemModel()).apply {
                                this.aweme.set(aweme)
                                this.cover.set(
                                    ShareImageHelper.getImageUrl(aweme.video.cover)
                                )
                                this.playCount.set(NumberUtils.format(aweme.statistics.playCount.toLong()))
                            }
                            awemeItemViewModelList.add(awemeItemViewModel)
                        }
                        // awemeList has no initial value. If the first page never set it, the
                        // value is null here, so these videos are not recorded and the value stays
                        // null.
                        val currentAwemeList = awemeList.value
                        currentAwemeList?.addAll(awemeListReturned)
                        // Reassigns the same list object so that observers are notified of the
                        // appended items.
                        awemeList.value = currentAwemeList
                        // Carries only this page's item view models, not the whole list, so
                        // observers must append rather than replace.
                        awemeListLiveData.value = awemeItemViewModelList
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
        }
    }

    fun followButtonClick() {
        // A logged-out user is sent to the settings flow with login context, and no follow event
        // or request is made.
        if (!AccountProxy.get()
                .isLogin
        ) {
            val bundle = Bundle()
            bundle.putString("enter_from", "others_homepage")
            bundle.putString("enter_method", "click_follow")
            bundle.putString("enter_type", "click_login")
            MainTvActivity.get()?.commandLiveData?.value = MainTvViewModel.createCommand(
                "settings_by_follow", bundle
            )
            return
        }
        // The logged event uses true only when followState is exactly 0. A null or any other value
        // logs false.
        if (followState.value == null || followState.value != 0) {
            EventLogger.reportFollowAction(
                null, false, "others_homepage", "click_follow",
                AccountProxy.get().curUserId,
                currentUser?.uid ?: "", null, null
            )
        } else {
            EventLogger.reportFollowAction(
                null, true, "others_homepage", "click_follow",
                AccountProxy.get().curUserId,
                currentUser?.uid ?: "", null, null
            )
        }
        // A blocked user still produces the logged event, but no follow request is sent.
        if (blockState == 1) {
            return
        }
        val request: HashMap<String, String> = HashMap<String, String>()
        request.put("sec_user_id", currentUser?.secUid ?: "")
        request.put("from", "0")
        request.put("channel_id", "3")
        request.put("from_pre", "-1")
        // Traced: a state of 0, 3 or null sends "1", while 1, 2 or 4 sends "0".
        request.put(
            "type",
            if (followState.value == 1 || followState.value == 4 || followState.value == 2
            ) "0" else "1"
        )
        followRequestStatus.value = true
        currentUser?.let {
            model.followCurrentUser(it, request).subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Observer<FollowStatus> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: FollowStatus) {
                        followRequestStatus.value = false
                        // A response repeating the current status changes nothing, so the local
                        // following count is not touched.
                        if (followState.value == null || followState.value != t.followStatus) {
                            followState.value = t.followStatus
                            // Unfollowing a private account changes what the screen may show, so
                            // the UI flags are re-read.
                            if (t.followStatus == 0 && isPrivateAccount) {
                                makeUIStatusChange()
                            }
                            // When the response concerns the signed-in user's own id, the
                            // following count is left as is.
                            if (TextUtils.equals(t.userId, AccountProxy.get().curUserId)) {
                                return
                            }
                            if (!t.isFollowSuccess) {
                                return
                            }
                            // Keeps the signed-in account's following count in step: -1 on
                            // unfollow, +1 on follow.
                            if (t.followStatus == 0) {
                                AccountProxy.get().updateCurFollowingCount(-1)
                                return
                            } else {
                                AccountProxy.get().updateCurFollowingCount(1)
                                return
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        followRequestStatus.value = false
                    }

                    override fun onComplete() {
                        followRequestStatus.value = false
                    }
                })
        }
    }

    // Collapses consecutive blank lines into single line breaks
    private fun formatSignature(signature: String?): String? {
        if (signature == null) {
            return ""
        }
        var result: String? = signature
        // A single replace pass is not enough for longer runs. Three newlines become two after the
        // first pass and one after the second.
        while (result != null && result.contains("\n\n")) {
            result = result.replace("\n\n", "\n")
        }
        // The result is never null: a null input yields "", and replace keeps a non-null string.
        return result
    }

    fun formatFollowerCount(count: Long): String {
        // Negative counts are shown as 0. The output is the formatted number, a space, then the
        // localized label. The two functions below follow the same pattern.
        val newCount = if (count < 0) 0L else count
        return "${NumberUtils.format(newCount)} ${
            app.getResources().getString(R.string.tv_profile_followers)
        }"
    }

    fun formatFollowingCount(count: Long): String {
        val newCount = if (count < 0) 0L else count
        return "${NumberUtils.format(newCount)} ${
            app.getResources().getString(R.string.tv_profile_following)
        }"
    }

    fun formatLikeCount(count: Long): String {
        val newCount = if (count < 0) 0L else count
        return "${NumberUtils.format(newCount)} ${
            app.getResources().getString(R.string.tv_profile_likes)
        }"
    }

    fun initData(user: User?) {
        // A null user is ignored, and all earlier state stays as it was.
        if (user == null) {
            return
        }
        currentUser = user
        userAvatar.set(ShareImageHelper.getImageUrl(UserAvatarUtils.getAvatar(user)))
        nickName.set(user.nickname)
        userName.set(UserUtils.getName(user))
        // formatSignature never returns null, so the field is always set, possibly to "".
        val signature: String? = formatSignature(user.signature)
        if (signature != null) {
            userSignature.set(signature)
        }
        initDataRequest(user, model)
        // The badge shows when either the custom verification text or the enterprise reason is
        // non-empty.
        blueVIconVisibility.value =
            if (TextUtils.isEmpty(user.customVerify) && TextUtils.isEmpty(user.enterpriseVerifyReason)) View.GONE else View.VISIBLE
    }

    fun initDataRequest(user: User?, model: UserProfileModel?) {
        // Without a user, neither the profile nor the video request is made.
        user ?: return
        model?.getOtherUser(user)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : Observer<UserResponse> {
                override fun onNext(t: UserResponse) {
                    // A response without a user shows all three counts as 0.
                    followingCount.set(formatFollowingCount(t.user?.followingCount ?: 0))
                    followsCount.set(formatFollowerCount(t.user?.followerCount ?: 0))
                    likesCount.set(formatLikeCount(t.user?.totalFavorited ?: 0L))
                    totalAwemeCount = t.user?.awemeCount ?: 0
                    // Becomes null when the response carries no user. followButtonClick then logs
                    // a non-follow and sends type "1".
                    followState.value = t.user?.followStatus
                    blockState = if (t.user?.isBlock == true) 1 else 0
                    isPrivateAccount = t.user?.isSecret ?: false
                    // Only ever sets videoEmpty. A null awemeCount leaves it as it was, and only
                    // the unblock path clears it.
                    if (t.user?.awemeCount == 0) {
                        videoEmpty = true
                    }
                    makeUIStatusChange()
                }

                override fun onError(e: Throwable) {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onComplete() {
                }
            })
        // Checked right after the profile request is subscribed, before its response arrives. A
        // reload therefore fetches videos only while no items are shown.
        if (awemeListAdapter.itemCount == 0) {
            initAwemeListData(user, model)
        }
    }

    private fun initAwemeListData(user: User?, model: UserProfileModel?) {
        user ?: return
        // When offline, the failure flag is raised and loadingStatus is never set to true.
        if (!NetworkUtils.isNetworkAvailable(app)) {
            netWorkAvailable = false
            makeUIStatusChange()
            return
        }
        loadingStatus.value = true
        model?.loadDataWithId(user)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : Observer<FeedItemList> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: FeedItemList) {
                    loadingStatus.value = false
                    // A status code of 4 is treated like a failed request, and no items are read.
                    if (t.status_code == 4) {
                        serverAvailable = false
                        makeUIStatusChange()
                        return
                    }
                    // An empty first page marks the profile as having no videos and stores no page
                    // to continue from.
                    if (t.items.size == 0) {
                        videoEmpty = true
                        makeUIStatusChange()
                        return
                    }
                    feedItemListHasLoaded = t
                    totalRequestAwemeCount += requestAwemeCountPerTime
                    val awemeListReturned = t.items
                    val awemeItemViewModelList = ArrayList<AwemeItemViewModel>()
                    for (aweme in awemeListReturned) {
                        val awemeItemViewModel = AwemeItemViewModel(AwemeItemModel()).apply {
                            this.aweme.set(aweme)
                            this.cover.set(
                                ShareImageHelper.getImageUrl(aweme.video.cover)
                            )
                            this.playCount.set(NumberUtils.format(aweme.statistics.playCount.toLong()))
                        }
                        awemeItemViewModelList.add(awemeItemViewModel)
                    }
                    // Unlike paging, the first page replaces awemeList with a fresh list instead
                    // of appending to the old one.
                    val tempList = ArrayList<Aweme>()
                    tempList.addAll(awemeListReturned)
                    awemeList.value = tempList
                    awemeListLiveData.value = awemeItemViewModelList
                }

                // Any failure, whatever its cause, is shown as the server being unavailable.
                override fun onError(e: Throwable) {
                    loadingStatus.value = false
                    serverAvailable = false
                    makeUIStatusChange()
                }

                override fun onComplete() {
                }
            })
    }
}
