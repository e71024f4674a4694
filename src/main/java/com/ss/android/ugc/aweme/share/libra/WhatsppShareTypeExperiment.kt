/*
 * Names two public integer choices under "whatsapp_share_type": VIDEO as 0, which carries a =
 * true, and LINK as 1.
 */
package com.ss.android.ugc.aweme.share.libra

import com.bytedance.ies.abmock.a.a_2
import com.bytedance.ies.abmock.a.b_2

@a_2(a = "whatsapp_share_type")
object WhatsppShareTypeExperiment {

    @b_2(a = true)
    const val VIDEO = 0

    @b_2
    const val LINK = 1
}
