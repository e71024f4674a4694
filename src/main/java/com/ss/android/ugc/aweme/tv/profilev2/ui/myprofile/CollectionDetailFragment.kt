/*
 * Shows the detail screen for one collection. It reads a User and a CollectionInfo from the
 * fragment arguments and places a video grid child fragment built with a collection query. It also
 * fills in the collection's name and a video count label. initData must set both fields before the
 * lazy grid is first touched, because the grid dereferences them with !!. Creating the view and
 * every resume set the feed's auto-play flag to true.
 */
package com.ss.android.ugc.aweme.tv.profilev2.ui.myprofile

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.CollectionItemBinding
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.exp.perf.BackgroundPreloadExp
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler
import com.ss.android.ugc.aweme.tv.profilefeed.ProfileVideoTab
import com.ss.android.ugc.aweme.tv.profilev2.model.CollectionInfo
import com.ss.android.ugc.aweme.tv.profilev2.ui.collectionlist.CollectionListFragment
import com.ss.android.ugc.aweme.tv.profilev2.ui.otherprofile.OtherProfileViewModel
import com.ss.android.ugc.aweme.tv.profilev2.ui.videogrid.ProfileVideoGridFragmentV2
import com.ss.android.ugc.aweme.tv.profilev2.ui.videogrid.VideoGridQuery
import com.ss.android.ugc.aweme.tv.utils.drawable.DrawableUtils

class CollectionDetailFragment :
    BaseFragment<OtherProfileViewModel, CollectionItemBinding>(), KeyEventHandler {

    private var user: User? = null
    private var collectionInfo: CollectionInfo? = null

    companion object {
        fun newInstance(): CollectionDetailFragment {
            return CollectionDetailFragment()
        }
    }

    /**
     * Built on first access only, so the transaction in initData always reuses this one instance.
     * Accessing it while user or collectionInfo is still null throws a NullPointerException.
     */
    private val videoGridFragment: ProfileVideoGridFragmentV2 by lazy {
        ProfileVideoGridFragmentV2.newInstance(user!!, true, ProfileVideoTab.LIKED_VIDEOS,
            VideoGridQuery.CollectionQuery(collectionInfo!!.collectionId), "personal_favorite_collection",
            true, 5, type = ProfileVideoGridFragmentV2.VideoGridType.COLLECTION
        ).apply{
            // Both callbacks are empty, so content switches reported by the grid trigger nothing
            // on this screen.
            contentSwitchListener = (object : CollectionListFragment.ContentSwitchListener{
                override fun onContentSwitched(show: Boolean) {
                }

                override fun onContentSwitchCompleted(show: Boolean) {
                }
            })
        }
    }

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.tv_my_profile_collection_detail
    }

    override fun onResume() {
        super.onResume()
        // The same flag is set in onViewCreated, and it is set again here on every resume.
        MainTvActivity.getFeedViewModel()?.autoPlayLiveData?.value = true
    }

    override fun initData() {
        super.initData()

        (arguments?.getSerializable("user") as? User)?.let { user = it }

        (arguments?.getSerializable("collectionInfo") as? CollectionInfo)?.let { collectionInfo = it}

        // The grid goes into its container once, built with the arguments read above.
        childFragmentManager.beginTransaction().apply {
            replace(R.id.collection_video_grid, videoGridFragment, videoGridFragment::class.java.simpleName)
            commit()
        }

        // This throws if the "collectionInfo" argument was missing or was not a CollectionInfo,
        // since a failed cast leaves the field null.
        mBinding.collectionName.text = collectionInfo!!.name
        mBinding.collectionVideoCount.text = getVideoText(collectionInfo!!.total)
    }

    private fun getVideoText(total:Int): String{
        val s = "$total"
        // Only totals above 1 get the plural, so 3 gives "3 videos" while 1, 0 and negatives get
        // the singular, as in "0 video".
        return if(total > 1) "$s videos" else "$s video"
    }

    override fun initVariableId(): Int = -1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        MainTvActivity.getFeedViewModel()?.autoPlayLiveData?.value = true

        // The drawable is applied only when main background preload is off; otherwise the root
        // background is left as inflated.
        if (!BackgroundPreloadExp.isMainBackgroundPreloadEnabled()) {
            // If context is null, the background is set to null.
            mBinding.root.background = context?.let {
                DrawableUtils.getDrawable(it, R.drawable.bg_video_player_background)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int {
        // Returns 1 whatever the key code, even for a null event.
        return 1
    }

}
