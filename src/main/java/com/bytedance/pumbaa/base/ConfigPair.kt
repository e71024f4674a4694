package com.bytedance.pumbaa.base

/**
 * Two configs handed to a module together (e.g. the common config and the module's own).
 */
data class ConfigPair<A, B>(val first: A?, val second: B?)
