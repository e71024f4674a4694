/*
 * Turns a color resource id into its color int, using the Context that SimApiProvider.getContext
 * returns, so callers need no Context.
 */
package com.ss.android.ugc.mediabox.util

import androidx.core.content.ContextCompat
import com.ss.android.ugc.playerkit.simapicommon.SimApiProvider

object ColorResolver {
    @JvmStatic
    fun getColor(colorRes: Int): Int {
        return ContextCompat.getColor(SimApiProvider.getContext(), colorRes)
    }
}
