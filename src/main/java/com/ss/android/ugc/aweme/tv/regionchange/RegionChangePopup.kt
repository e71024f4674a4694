/*
 * Hosts the region-change tooltip in a view-based layout through AbstractComposeView. Content
 * reads regionChangePopupVisible from the feed view model on MainTvActivity. It renders nothing
 * while that value is false or when the view model or its LiveData is null. Otherwise it shows the
 * tooltip in a Popup anchored near the top-right corner.
 */
package com.ss.android.ugc.aweme.tv.regionchange

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity

class RegionChangePopup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    @Composable
    override fun Content() {
        // observeAsState starts at false, so nothing appears until the LiveData emits true; the
        // elvis return ends composition early on a null view model or LiveData.
        val isPlayingVideo by MainTvActivity.feedViewModel
            ?.regionChangePopupVisible?.observeAsState(false) ?: return

        if (!isPlayingVideo) {
            return
        }

        Popup(
            alignment = Alignment.TopEnd,
            offset = with(LocalDensity.current) {
                // Converts dp to whole pixels: negative x shifts left from the right edge and
                // positive y shifts down, so at density 2.0 the offset becomes (-60, 60).
                IntOffset(-30.0.dp.toPx().toInt(), 30.0.dp.toPx().toInt())
            }
        ) {
            RegionChangeComposables.content()
        }
    }
}
