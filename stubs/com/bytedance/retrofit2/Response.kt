// Stub: the plain name some Kotlin callers use for the maker's typed response (same class as z).
package com.bytedance.retrofit2

typealias Response<T> = z<T>
