/*
 * Keys two private integer constants to "new_download_ux"; DISABLE_NEW_STYLE is 0 and carries a =
 * true, and ENABLE_NEW_STYLE is 1.
 */
package com.ss.android.ugc.aweme.share.libra

import com.bytedance.ies.abmock.a.a_2
import com.bytedance.ies.abmock.a.b_2

@a_2(a = "new_download_ux")
object LongVideoDownloadOptimize {
    @b_2(a = true)
    private const val DISABLE_NEW_STYLE = 0
    @b_2
    private const val ENABLE_NEW_STYLE = 1
}
