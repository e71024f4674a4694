package com.ss.android.ugc.aweme.xs

import e.a.k_2

interface IXsService {
    /**
     * The payload is typed Any?, so callers must cast it and handle null.
     */
    fun askUserToOpenPrivacySetting(): k_2<Any?>
}
