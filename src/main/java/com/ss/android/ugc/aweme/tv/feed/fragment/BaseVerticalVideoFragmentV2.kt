package com.ss.android.ugc.aweme.tv.feed.fragment

import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import com.bytedance.lighten.core.Lighten
import com.bytedance.lighten.core.ScaleType
import com.bytedance.lighten.loader.SmartCircleImageView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.agegate.api.prediction.LoginPrediction
import com.ss.android.ugc.aweme.tv.exp.AgeGateStageTwoExp
import com.ss.android.ugc.aweme.tv.exp.CaptionMaxLineExp
import com.ss.android.ugc.aweme.tv.exp.CaptionSmallTextExp
import com.ss.android.ugc.aweme.tv.exp.FocusChangeOptExperiment
import com.ss.android.ugc.aweme.tv.exp.VideoCoverPlaceHolderExp
import com.ss.android.ugc.aweme.tv.exp.VideoOverlayBackgroundExp
import com.ss.android.ugc.aweme.tv.exp.VideoOverlayDismissExp
import com.ss.android.ugc.aweme.tv.exp.VideoPlayerAnimationExp
import com.ss.android.ugc.aweme.tv.ui.anim.scaleAnimate
import com.ss.android.ugc.aweme.tv.utils.ResourceUtils
import unnamed.CommentListFragmentV2

open class BaseVerticalVideoFragmentV2 : BaseVerticalVideoFragment() {

    /**
     * The sender must be an ObservableField holding a String or null, or the casts throw. A null
     * value clears the debug text.
     */
    private class FeedDebugTextCallback(private val fragment: BaseVerticalVideoFragmentV2) : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            val value = (sender as ObservableField<*>?)?.get() as String?
            fragment.feedDebugView?.text = value
        }
    }

    private class AvatarImageCallback(private val fragment: BaseVerticalVideoFragmentV2) : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // Only a SmartCircleImageView icon is loaded. A null icon or a null URL leaves it
            // unchanged.
            val icon = fragment.mBinding.avatarMenuItem.icon ?: return
            if (icon is SmartCircleImageView) {
                val url = (sender as ObservableField<*>?)?.get() as String? ?: return
                val size = ResourceUtils.getDimensionPixelSize(icon.context, R.dimen.icon_menu_avatar_size)
                // The image is loaded at the same width and height from the dimen, e.g. 48 by 48
                // for 48px. The default avatar shows until it is ready.
                Lighten.load(url).callerId("binding_lighten_image_set").placeholder(R.drawable.ic_avatar_default)
                    .scaleType(ScaleType.CENTER_INSIDE).resize(size, size)
                    .into(icon).display()
            }
        }
    }

    private class DebugInfoAppendCallback(private val fragment: BaseVerticalVideoFragmentV2) : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            fragment.appendVideoDebugInfo((sender as ObservableField<*>?)?.get() as String?)
        }
    }

    /**
     * This only makes the loading view visible and never hides it.
     */
    private class FooterShowAction(private val fragment: BaseVerticalVideoFragmentV2) : () -> Unit {
        override fun invoke() = showLoadingView()

        private fun showLoadingView() {
            fragment.mBinding.loadingView.visibility = View.VISIBLE
        }
    }

    private class ActivatedStateAction(
        private val liked: Boolean,
        private val fragment: BaseVerticalVideoFragmentV2
    ) : () -> Unit {
        override fun invoke() = updateActivatedState()

        private fun updateActivatedState() {
            // The animation plays only when liking. The button state is set before toggleLike,
            // which does not take liked, and before the event is sent.
            if (liked) {
                fragment.mBinding.likeAnimationView.scaleAnimate(true)
            }
            fragment.mBinding.likeButton.isActivated = liked

            fragment.mViewModel.toggleLike()
            FeedEventTracker.sendLikeOrDislikeEvent(
                liked,
                fragment,
                fragment.mViewModel.aweme2?.value
            )
        }
    }

    /**
     * Each call returns a new CommentListFragmentV2.
     */
    private object CommentFragmentFactory : () -> Any? {
        override fun invoke() = createCommentFragment()
        private fun createCommentFragment(): CommentListFragmentV2 {
            return CommentListFragmentV2()
        }
    }

    /**
     * childCount is read on every hasNext call. Adding or removing children during iteration
     * therefore changes which views come back.
     */
    private class ChildViewIterable(private val group: ViewGroup) : Iterable<View> {
        override fun iterator(): Iterator<View> {
            return object : Iterator<View> {

                private var index = 0

                override fun next(): View {
                    return group.getChildAt(index++);
                }

                override fun hasNext(): Boolean {
                    return index < group.childCount;
                }
            }
        }
    }

    /**
     * These suppliers wrap experiment reads as () -> Any?, and every invoke calls the getter
     * again.
     */
    private object IntExperimentSupplier : () -> Any? {
        override fun invoke(): Any? = getIntExperiment()

        private fun getIntExperiment(): Int? {
            return CaptionMaxLineExp.getCaptionContentMaxLine()
        }
    }

    private object BooleanExperimentSupplier : () -> Any? {
        override fun invoke(): Any? = getBooleanExperiment()

        private fun getBooleanExperiment(): Boolean? {
            return CaptionSmallTextExp.isCaptionContentSmallTextEnabled()
        }
    }

    private object FocusChangeOptSupplier : () -> Any? {
        override fun invoke(): Any? = isFocusChangeOptEnabled()

        private fun isFocusChangeOptEnabled(): Boolean? {
            return FocusChangeOptExperiment.isEnabled()
        }
    }

    private object BooleanExperimentSupplierTwo : () -> Any? {
        override fun invoke(): Any? = getBooleanExperimentTwo()

        private fun getBooleanExperimentTwo(): Boolean? {
            return VideoOverlayBackgroundExp.isVideoOverlayBackgroundEnabled()
        }
    }

    private object BooleanExperimentSupplierThree : () -> Any? {
        override fun invoke(): Any? = getBooleanExperimentThree()

        private fun getBooleanExperimentThree(): Boolean? {
            return VideoOverlayDismissExp.isVideoOverlayDismissEnabled()
        }
    }

    private object BooleanExperimentSupplierFour : () -> Any? {
        override fun invoke(): Any? = getBooleanExperimentFour()

        private fun getBooleanExperimentFour(): Boolean? {
            return VideoPlayerAnimationExp.isEnabled()
        }
    }

    private object BooleanExperimentSupplierFive : () -> Any? {
        override fun invoke(): Any? = getBooleanExperimentFive()

        private fun getBooleanExperimentFive(): Boolean? {
            return VideoCoverPlaceHolderExp.isVideoCoverPlaceHolderEnabled()
        }
    }

    private object AgeGateConfigSupplier : () -> Any? {
        override fun invoke(): Any? = getAgeGateApiConfig()

        private fun getAgeGateApiConfig(): LoginPrediction? {
            // Returns the LoginPrediction object only while the stage-two check passes, otherwise
            // null.
            return if (AgeGateStageTwoExp.isAgeGateStageTwoImproved()) LoginPrediction else null
        }
    }
}
