/*
 * The static setText, callable from Java, writes text into a TextView and writes an empty string
 * when text is null or empty.
 */
package com.ss.android.ugc.aweme.tv.textbinding

import android.text.TextUtils
import android.widget.TextView

class TextBindings {

    companion object {

        @JvmStatic
        fun setText(view: TextView, text: String?) {
            if (TextUtils.isEmpty(text)) {
                view.text = ""
            } else {
                view.text = text
            }
        }
    }
}
