/*
 * Holds the LazyLoadLegoTask that AppLogInitializer.initialize creates; it is null until then.
 */
package com.bytedance.ies.ugc.statisticlogger.config

import com.ss.android.ugc.aweme.lego.LegoTask

object LegoTaskHolder {
    @JvmStatic
    var task: LegoTask? = null
}
