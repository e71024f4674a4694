/*
 * Reports a maximum preload size of 500, whatever player type is passed.
 */
package com.ss.android.ugc.aweme.video.preload.api.impl

import com.ss.android.ugc.aweme.video.preload.api.PreloadLimit

internal object DefaultPreloadLimit : PreloadLimit {

    override fun getMaxPreloadSize(playerType: Int): Int? = 500
}
