/*
 * Compares strings ignoring case, where a null receiver never matches.
 */
package com.ss.android.ugc.aweme.tv.utils.drawable

fun String?.equalsIgnoreCase(other: String?) = this != null && this.equals(other, ignoreCase = true)
