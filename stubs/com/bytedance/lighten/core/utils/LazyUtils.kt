// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its utils.lazy: the same mutable lazy as com.bytedance.lighten.core.lazy.lazy.
@file:JvmName("LazyUtils")

package com.bytedance.lighten.core.utils

import com.bytedance.lighten.core.lazy.MutableLazy

fun <T> lazy(initializer: () -> T): MutableLazy<T> = com.bytedance.lighten.core.lazy.lazy(initializer)
