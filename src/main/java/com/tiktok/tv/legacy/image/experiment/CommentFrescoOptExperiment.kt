/*
 * Exposes the comment_fresco_opt experiment as a boolean check. isOptEnabled compares the
 * library's reading for this key with ENABLE, which starts as true.
 */
package com.tiktok.tv.legacy.image.experiment

import com.bytedance.ies.abmock.a.a_2
import com.bytedance.ies.abmock.a.b_2

@a_2(a = "comment_fresco_opt")
object CommentFrescoOptExperiment {

    @b_2
    private var ENABLE = true

    @b_2(a = true)
    private const val DISABLE = false

    @JvmStatic
    fun isOptEnabled(): Boolean = com.bytedance.ies.abmock.b_2.a().a(CommentFrescoOptExperiment::class.java, true, "comment_fresco_opt", 31744, false) == ENABLE
}
