package com.ss.android.ugc.aweme.tv.agegate.api.processors

import com.ss.android.ugc.aweme.tv.agegate.model.LoginNotification

interface LoginProcessor {
    /**
     * Whether the current screen state lets this processor display a notification.
     */
    fun canShow(): Boolean

    /**
     * Performs necessary steps to display a login modal or a partial version of the modal. It could
     * be a QR code, a tooltip, a fragment, etc.
     */
    fun show(notification: LoginNotification)
}
