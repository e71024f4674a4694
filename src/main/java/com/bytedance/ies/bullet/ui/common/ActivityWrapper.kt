/*
 * A lifecycle callback that also accepts another ViewLifecycleCallback as its delegate.
 */
package com.bytedance.ies.bullet.ui.common

import com.bytedance.ies.bullet.ui.common.view.ViewLifecycleCallback

interface ActivityWrapper : ViewLifecycleCallback {
    fun setDelegate(
        callback: ViewLifecycleCallback
    )
}
