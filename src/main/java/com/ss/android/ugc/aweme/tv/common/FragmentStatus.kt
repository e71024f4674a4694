package com.ss.android.ugc.aweme.tv.common

import android.os.Bundle

/**
 * Screen name with optional arguments and an extra payload, as posted to navigationLiveData.
 */
data class FragmentStatus(val name: String, val bundle: Bundle? = null, val extra: Any? = null) {
    /** The arguments under the name some callers use. */
    val args: Bundle?
        get() = bundle
}
