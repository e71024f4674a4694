// Stand-in for the container library's KitViewProvider (the maker's "bullet" container SDK, not
// served by any registry): lets a host wrap the container in its own view, receive the loaded
// components and the lifecycle calls.
package com.bytedance.ies.bullet.ui.common.view

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.ies.bullet.ui.common.BulletFragmentApi

interface KitViewProvider : BulletFragmentApi.ViewLoadListener {

    /** The group, inside the view from [createView], that the container view is added to. */
    val containerView: ViewGroup

    /** Lifecycle calls of the host go here. */
    val lifecycleCallback: ViewLifecycleCallback

    fun createView(activity: Activity): View
}
