/*
 * Context wrapper that serves resources and assets from a weakly referenced context while it is
 * still alive, falling back to the superclass once the reference is unset or cleared. Activity
 * launches are forwarded only to that referenced context, and only when it is an Activity. The
 * weak reference keeps the wrapper from holding a destroyed activity in memory.
 */
package com.bytedance.nita.wrapper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.content.res.Resources
import android.view.ContextThemeWrapper
import com.bytedance.nita.exception.NotActivityException
import java.lang.ref.WeakReference

class ActivityContextWrapper : ContextThemeWrapper() {

    private var activityRef: WeakReference<Context>? = null

    // Activities can only be started through the referenced activity
    override fun startActivity(intent: Intent?) {

        // Throws when the reference is unset, already cleared, or points to a non-Activity
        // context.
        if (activityRef?.get() !is Activity) throw NotActivityException()

        activityRef?.get().let {
            it as Activity
            it.startActivity(intent)
        }
    }

    override fun getSystemService(name: String?): Any? {
        return super.getSystemService(name)
    }

    override fun getResources(): Resources {
        return activityRef?.get()?.resources ?: super.getResources()
    }

    override fun getAssets(): AssetManager {
        return activityRef?.get()?.resources?.assets ?: super.getAssets()
    }
}
