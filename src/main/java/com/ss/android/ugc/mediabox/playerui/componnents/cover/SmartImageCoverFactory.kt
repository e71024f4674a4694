/*
 * Builds the cover view and its presenter for the player UI. createView inflates the cover layout
 * without a parent. If that returns null, it builds a SmartImageView with the cover id, center
 * crop and match-parent size that starts hidden. shouldReplace accepts any layout id.
 * createPresenter returns an ImageCoverPresenter given the toggle state in both branches of the
 * fullscreen check.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.cover

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.IdRes
import com.bytedance.lighten.loader.SmartImageView
import com.ss.android.ugc.mediabox.behavior.ViewBehavior
import com.ss.android.ugc.mediabox.view.ViewComponent
import com.ss.android.ugc.mediabox.playerui.R
import com.ss.android.ugc.mediabox.playerui.state.ToggleState

class SmartImageCoverFactory(
        layoutId: Int,
        private val player: ToggleState?
) : ViewComponent(layoutId) {

    override fun createView(context: Context, group: ViewGroup?): View {
        // Inflating with a null root means the layout's own root layout_ attributes are not
        // applied.
        return (LayoutInflater.from(context)
                .inflate(R.layout.mediabox_smart_image_cover_view, null)
                ?: SmartImageView(context).apply {
                    id = R.id.player_cover_view
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // The fallback view starts hidden and stays so until something sets it
                    // visible.
                    visibility = View.GONE
                }
                )
    }

    /**
     * Returns true for any id, including ones this component did not create.
     */
    override fun shouldReplace(@IdRes layoutId: Int): Boolean {
        return true
    }

    override fun createPresenter(): ViewBehavior {
        return if (player != null && player.fullscreen) {
            // (LegacyCoverPresenter is out of the build, see build-files.txt)
            ImageCoverPresenter(player)
        } else {
            ImageCoverPresenter(player)
        }
    }
}
