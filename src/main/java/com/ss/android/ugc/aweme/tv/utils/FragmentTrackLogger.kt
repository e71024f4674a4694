/*
 * Keeps a timestamped text trail of fragment lifecycle events and attaches it to crash reports.
 * register hooks this object into a FragmentManager. The FragmentManager then calls the overrides,
 * and each one runs the default callback before appending a line such as "time : HomeFragment -
 * onResumed". When a crash is reported, getUserData joins every line collected so far with
 * newlines under the key "fragment_track". Writes and that read both lock the same list, so a
 * report never sees it in the middle of an append.
 */
package com.ss.android.ugc.aweme.tv.utils

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bytedance.crash.AttachUserData
import com.bytedance.crash.CrashType

/**
 * This class is used to record fragment events.
 */
object FragmentTrackLogger : FragmentManager.FragmentLifecycleCallbacks(), AttachUserData {

    /**
     * Grows by one entry per lifecycle event for the life of the process. Nothing here removes
     * entries.
     */
    private val fragmentTrack = mutableListOf<String>()

    override fun getUserData(crashType: CrashType?): MutableMap<out String, out String> {
        return mutableMapOf("fragment_track" to synchronized(fragmentTrack) { fragmentTrack.joinToString("\n") })
    }


    override fun onFragmentPreAttached(fragmentManager: FragmentManager, fragment: Fragment, context: Context) {
        super.onFragmentPreAttached(fragmentManager, fragment, context)
        logEvent(fragment, "onPreAttached")
    }

    override fun onFragmentAttached(fragmentManager: FragmentManager, fragment: Fragment, context: Context) {
        super.onFragmentAttached(fragmentManager, fragment, context)
        logEvent(fragment, "onAttached")
    }

    override fun onFragmentCreated(fragmentManager: FragmentManager, fragment: Fragment, savedInstanceState: Bundle?) {
        super.onFragmentCreated(fragmentManager, fragment, savedInstanceState)
        logEvent(fragment, "onCreated")
    }

    override fun onFragmentViewCreated(fragmentManager: FragmentManager, fragment: Fragment, view: View, savedInstanceState: Bundle?) {
        super.onFragmentViewCreated(fragmentManager, fragment, view, savedInstanceState)
        logEvent(fragment, "onViewCreated")
    }

    override fun onFragmentStarted(fragmentManager: FragmentManager, fragment: Fragment) {
        super.onFragmentStarted(fragmentManager, fragment)
        logEvent(fragment, "onStarted")
    }

    override fun onFragmentResumed(fragmentManager: FragmentManager, fragment: Fragment) {
        super.onFragmentResumed(fragmentManager, fragment)
        logEvent(fragment, "onResumed")
    }

    override fun onFragmentPaused(fragmentManager: FragmentManager, fragment: Fragment) {
        super.onFragmentPaused(fragmentManager, fragment)
        logEvent(fragment, "onPaused")
    }

    override fun onFragmentStopped(fragmentManager: FragmentManager, fragment: Fragment) {
        super.onFragmentStopped(fragmentManager, fragment)
        logEvent(fragment, "onStopped")
    }

    override fun onFragmentViewDestroyed(fragmentManager: FragmentManager, fragment: Fragment) {
        super.onFragmentViewDestroyed(fragmentManager, fragment)
        logEvent(fragment, "onViewDestroyed")
    }

    override fun onFragmentDestroyed(fragmentManager: FragmentManager, fragment: Fragment) {
        super.onFragmentDestroyed(fragmentManager, fragment)
        logEvent(fragment, "onDestroyed")
    }

    override fun onFragmentDetached(fragmentManager: FragmentManager, fragment: Fragment) {
        super.onFragmentDetached(fragmentManager, fragment)
        logEvent(fragment, "onDetached")
    }

    @JvmStatic
    fun register(fragmentManager: FragmentManager) {
        // The true argument makes the callbacks also fire for fragments in child fragment
        // managers, so nested fragments appear in the trail too.
        fragmentManager.registerFragmentLifecycleCallbacks(
            this,
            true
        )
    }

    private fun logEvent(fragment: Fragment, event: String) {
        // simpleName is null for anonymous classes, and the template then writes the text "null"
        // in place of a class name.
        val line = "${DateFormatter.format(System.currentTimeMillis())} : ${fragment::class.simpleName} - $event"
        synchronized(fragmentTrack) { fragmentTrack.add(line) }
    }

}
