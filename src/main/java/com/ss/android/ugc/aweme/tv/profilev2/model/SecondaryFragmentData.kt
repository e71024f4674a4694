/*
 * Pairs a secondary profile tab's text, analytics name, fragment and optional icon.
 */
package com.ss.android.ugc.aweme.tv.profilev2.model

import com.ss.android.ugc.aweme.tv.profilev2.ui.AbsProfileSecondaryFragment

data class SecondaryFragmentData(
    val textRes: Int,
    val analyticsTabName: String,
    val contentFragment: AbsProfileSecondaryFragment<*, *>,
    val iconRes: Int? = null
) {
    /**
     * Data-class hash over all four fields, fragment included.
     */
    fun hashValue() = hashCode()
}
