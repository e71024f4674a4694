package com.ss.android.ugc.aweme.language

/**
 * Open base class holding a region's name and code, both non-null.
 */
open class RegionInfo(val name: String, val code: String)
