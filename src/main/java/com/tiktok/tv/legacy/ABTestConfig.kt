package com.tiktok.tv.legacy

/**
 * The id the A/B service knows this app by; the A/B SDK asks its default host with it.
 */
object ABTestConfig {
    const val APP_ID = "1233"
}
