/*
 * Supplies the listener given to the cast sink manager's initialization, reporting neither success
 * nor errors.
 */
package com.ss.android.ugc.aweme.tv.task

import com.byted.cast.common.config.InitListener

// Initialization results are ignored.
class InitCallback internal constructor() : InitListener {
    override fun onSuccess() {}

    override fun onError(code: Int, message: String?, exception: Exception?) {}
}
