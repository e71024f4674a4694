// Stub: the plain name some Kotlin callers use for the maker's request (same class as b.c_2).
package com.bytedance.retrofit2.client

typealias Request = com.bytedance.retrofit2.b.c_2
