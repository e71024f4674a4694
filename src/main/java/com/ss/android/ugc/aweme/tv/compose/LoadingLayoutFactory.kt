/*
 * Object used as a Compose AndroidView factory that builds a DmtLoadingLayout for the given
 * context and makes it visible before handing it back.
 */
package com.ss.android.ugc.aweme.tv.compose

import android.content.Context
import android.view.View
import com.bytedance.ies.dmt.ui.widget.DmtLoadingLayout

internal object LoadingLayoutFactory : (Context) -> DmtLoadingLayout {
    override fun invoke(context: Context): DmtLoadingLayout = createLoadingLayout(context)

    private fun createLoadingLayout(context: Context): DmtLoadingLayout {
        return DmtLoadingLayout(context).apply {
            visibility = View.VISIBLE
        }
    }
}
