package com.ss.android.ugc.aweme.tv.utils.drawable

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.bytedance.crash.CrashReporter
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck

// In local test builds errors propagate; otherwise they are reported and swallowed.
private fun runSafely(runnable: Runnable) {
    if (ForceLoginCheck.isLocalTest()) {
        runnable.run()
        return
    }
    try {
        runnable.run()
    } catch (e: Throwable) {
        CrashReporter.reportException(e, "run safe error: ")
    }
}

/**
 * Returns false when state is already saved and commitAllowingStateLoss() runs instead of
 * commit(). Outside local tests, a failure in either call is reported, not thrown.
 */
fun FragmentTransaction.commitSafely(fragment: Fragment): Boolean {
    return if (fragment.isStateSaved) {
        runSafely { commitAllowingStateLoss() }
        false
    } else {
        runSafely { commit() }
        true
    }
}

/**
 * The child manager is only read once the fragment is added, since it throws before attachment.
 */
fun Fragment.findChildFragment(@IdRes fragmentId: Int): Fragment? {
    return if (isAdded) {
        childFragmentManager.findFragmentById(fragmentId)
    } else {
        null
    }
}

/** The helpers in the form the pages call them: FragmentUtils.commitSafely(transaction, fragment). */
object FragmentUtils {
    @JvmStatic
    fun commitSafely(transaction: FragmentTransaction, fragment: Fragment): Boolean = transaction.commitSafely(fragment)

    @JvmStatic
    fun findChildFragment(fragment: Fragment, @IdRes fragmentId: Int): Fragment? = fragment.findChildFragment(fragmentId)
}
