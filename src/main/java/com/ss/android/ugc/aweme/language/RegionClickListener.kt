/*
 * Click listener that passes the view to ClickAgent.onClick, then hands its stored region to the
 * optional callback.
 */
package com.ss.android.ugc.aweme.language

import android.view.View
import com.bytedance.apm.agent.v2.instrumentation.ClickAgent

internal class RegionClickListener(
        private val function: ((RegionInfo) -> Unit)?,
        private val region: RegionInfo
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            ClickAgent.onClick(v)
            function?.invoke(region)
        }
    }
