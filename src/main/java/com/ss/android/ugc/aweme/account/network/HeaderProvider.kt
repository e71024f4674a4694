/*
 * Implementations return header name-to-value pairs; DefaultHeaderProvider returns none.
 */
package com.ss.android.ugc.aweme.account.network

/**
 * 请求头内容提供
 */
interface HeaderProvider {

    fun getHeaders(): Map<String, String>
}
