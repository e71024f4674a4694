/*
 * Holds optional primary and secondary SimPlayer references that only this class can write.
 */
package com.ss.android.ugc.mediabox.playerui.model2

import com.ss.android.ugc.aweme.video.simplayer.SimPlayer

class PlayerSources {
    var primary: SimPlayer? = null
        private set
    var secondary: SimPlayer? = null
        private set
}
