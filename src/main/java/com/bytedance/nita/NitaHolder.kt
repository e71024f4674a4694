/*
 * Process-wide singleton holding an optional Context; register only clears the view cache for a
 * key.
 */
package com.bytedance.nita

import android.content.Context
import com.bytedance.nita.viewcache.ViewCache

object NitaHolder {

    @JvmStatic
    var context: Context? = null


    @JvmStatic
    fun register(key: String, context: Context) {

        ViewCache.clearViews(key, context)
    }
}
