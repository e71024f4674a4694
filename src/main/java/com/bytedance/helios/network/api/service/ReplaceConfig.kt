package com.bytedance.helios.network.api.service

/**
 * The value a header, query param or body field is replaced with.
 */
data class ReplaceConfig(val value: String)
