/*
 * Binds liked-video item view models into a kids-mode TV list and turns a click on a card into
 * navigation to the detail page. Each bound card gets its view model, a focus listener that
 * enlarges the card and shows an overlay image, and a click listener. The click handler sends a
 * navigation action, the clicked position and the stored video list to the kids-mode activity's
 * view model, then logs a feed-enter event. setList feeds the base adapter's list, while setItems
 * holds the separate Aweme list that is handed on when a card is clicked.
 */
package com.ss.android.ugc.kidsmode.settings.likedvideo.adapter

import android.content.Context
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.LikedVideoItemBaseBinding
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.binding.adapter.BaseRecyclerViewAdapter
import com.ss.android.ugc.kidsmode.KidsModeActivity
import com.ss.android.ugc.kidsmode.KidsModeViewModel

class LikedVideoAdapter(context: Context) : BaseRecyclerViewAdapter<ViewDataBinding, Any>(context) {

    private var items: ArrayList<Aweme> = arrayListOf()

    override fun setList(newObject: List<Any>?) {
        if (newObject == null) {
            return
        }
        // Appends rather than replaces, so repeated calls add to the existing rows; a null list is
        // ignored by the check above.
        getItems().addAll(newObject as Collection<Any>)
    }

    fun setItems(items: ArrayList<Aweme>) {
        // Stores the reference itself; the click handler reads this field when the click happens,
        // so it passes whatever list was set last.
        this.items = items
    }

    @LayoutRes
    override fun getLayoutId(type: Int): Int {
        return R.layout.tv_liked_video_list_items_kids
    }

    override fun bindItem(binding: ViewDataBinding, item: Any, position: Int) {
        // The base list holds Any, so every item must be a LikedVideoViewModel or this cast
        // throws.
        bindItem(binding as LikedVideoItemBaseBinding?, item as LikedVideoViewModel, position)
    }

    private fun bindItem(dataBinding: LikedVideoItemBaseBinding?, viewModel: LikedVideoViewModel, position: Int) {
        var onFocusChangeListener: View.OnFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                dataBinding?.let {
                    // A focused card is drawn 14% larger, for example 200px becomes 228px, and its
                    // overlay image is shown; losing focus restores scale 1 and hides the overlay
                    // without freeing its space.
                    it.contentContainer.scaleX = 1.14f
                    it.contentContainer.scaleY = 1.14f
                    it.imageView.visibility = View.VISIBLE
                }
            } else {
                dataBinding?.let {
                    it.contentContainer.scaleX = 1f
                    it.contentContainer.scaleY = 1f
                    it.imageView.visibility = View.INVISIBLE
                }
            }
        }

        dataBinding?.setViewModel(viewModel)
        dataBinding?.contentContainer?.onFocusChangeListener = onFocusChangeListener
        dataBinding?.contentContainer?.setOnClickListener { v ->
            KidsModeActivity.getViewModel()?.actionLiveData?.setValue(KidsModeViewModel.newInstance("goto_detail_page_from_my_liked_videos"))
            // The position is captured when the card is bound and is used as the index into the
            // list set on the next line.
            KidsModeActivity.getViewModel()?.pageIndex?.setValue(position)
            KidsModeActivity.getViewModel()?.awemeList?.setValue(this.items)
            EventLogger.reportFeedEnterWithTab("personal_homepage",
                    viewModel.awemeData.get()?.aid, "like",
                    viewModel.awemeData.get()?.authorUid ?: "",
                    EventLogger.resolvePageName(KidsModeActivity.getActivityRef().get()?.currentFragment))
        }
        dataBinding?.contentContainer?.apply {
            // Makes the container reachable by D-pad focus, which the focus listener above depends
            // on.
            isFocusable = true
        }
    }
}
