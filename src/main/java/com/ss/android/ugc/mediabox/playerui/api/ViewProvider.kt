package com.ss.android.ugc.mediabox.playerui.api

import android.view.View

/**
 * [View]提供器
 */
interface ViewProvider {
    /**
     * 给出的[View]
     */
    val view: View
}
