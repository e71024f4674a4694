package com.bytedance.ies.bullet.core.params

/**
 * What a dispatcher's converter turns a source into: the value to parse and its class.
 */
class ConvertedValue<T>(val type: Class<T>, val value: T)
