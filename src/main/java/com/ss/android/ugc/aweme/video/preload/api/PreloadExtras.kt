package com.ss.android.ugc.aweme.video.preload.api

/**
 * Extra values passed along with preload requests.
 */
class PreloadExtras(val values: Map<String, Any> = emptyMap())
