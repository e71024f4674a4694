/*
 * Function object mapping a fragment to the simple name of its runtime class.
 */
package com.ss.android.ugc.aweme.tv.feed

import androidx.fragment.app.Fragment

internal object FragmentSimpleName : (Fragment) -> CharSequence {
    override fun invoke(fragment: Fragment): CharSequence {
        return fragment.javaClass.simpleName
    }
}
