/*
 * Tests a product code against a comma-separated list read from AbMock on every call.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.common.utility.StringUtils
import com.bytedance.ies.abmock.AbMock
import java.util.Locale

object VideoEngineReuseListExp {

    @JvmStatic
    fun isInVideoEngineReuseList(productCode: String?): Boolean {
        val videoEngineReuseListStr =
            AbMock.getInstance().getString(true, "video_engine_reuse_list_v3", 31744, "")
        if (StringUtils.isEmpty(videoEngineReuseListStr)) {
            return false
        }
        val split = videoEngineReuseListStr.split(",")
        // Only the code is uppercased; the entries keep their case and spaces, so the list "AB,
        // CD" matches "ab" but not "cd". A null code never matches.
        return split.contains(productCode?.uppercase(Locale.getDefault()))
    }
}
