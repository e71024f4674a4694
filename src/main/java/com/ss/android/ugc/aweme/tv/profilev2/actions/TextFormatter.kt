/*
 * Text helpers for profile views: count formatting with negatives clamped to zero, collapsing of
 * repeated newlines, and appending a verified badge image after a name.
 */
package com.ss.android.ugc.aweme.tv.profilev2.actions

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.format.CountFormatter
import com.ss.android.ugc.aweme.tv.utils.ResourceUtils

object TextFormatter {
    fun formatCount(count: Long): String {
        return CountFormatter.format(if (count < 0L) 0L else count)
    }

    fun collapseBlankLines(text: String?): String {
        var result = text ?: return ""
        // One replace pass can leave pairs behind, so it repeats: three newlines in a row become
        // two, then one.
        while (result.contains("\n\n")) {
            result = result.replace("\n\n", "\n")
        }
        return result
    }

    fun appendVerifiedTag(context: Context?, textView: DmtTextView, iconSize: Int, text: String?) {
        if (context == null) return
        val size = ResourceUtils.getDimensionPixelSize(context, iconSize)
        val drawable = ResourceUtils.getDrawable(context, R.drawable.ic_avatar_blue_tag)
        drawable?.setBounds(0, 0, size, size)
        // A trailing space is added and the badge span covers only that space. For "abc" the span
        // is 3 to 4, and for null text it is 0 to 1.
        val flag = SpannableString("${text ?: ""} ").apply {
            setSpan(
                drawable?.let { ImageSpan(it) },
                text?.length ?: 0,
                (text?.length ?: 0) + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        textView.text = flag
    }
}
