package com.ss.android.ugc.aweme

import android.app.Activity
import java.util.Collections
import java.util.WeakHashMap

/**
 * The activities the Application has hooked in kids mode: attached when an activity is created,
 * detached when it is destroyed, so attach and detach stay paired per activity.
 */
object ActivityHooks {

    private val attached: MutableSet<Activity> = Collections.newSetFromMap(WeakHashMap())

    @JvmStatic
    fun attach(activity: Activity) {
        synchronized(attached) { attached.add(activity) }
    }

    @JvmStatic
    fun detach(activity: Activity) {
        synchronized(attached) { attached.remove(activity) }
    }

    @JvmStatic
    fun isAttached(activity: Activity): Boolean = synchronized(attached) { activity in attached }
}
