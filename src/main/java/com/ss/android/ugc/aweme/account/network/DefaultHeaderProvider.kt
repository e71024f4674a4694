/*
 * Supplies no headers: each call returns a new, empty map.
 */
package com.ss.android.ugc.aweme.account.network

import java.util.LinkedHashMap

class DefaultHeaderProvider : HeaderProvider {
    override fun getHeaders(): Map<String, String> {
        return LinkedHashMap()
    }

}
