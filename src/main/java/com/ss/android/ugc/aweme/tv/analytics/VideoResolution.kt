/*
 * Holds a width and a height, with data-class value equality and copy.
 */
package com.ss.android.ugc.aweme.tv.analytics

data class VideoResolution(
    val width: Int,
    val height: Int
)
