package com.ss.android.ugc.playerkit.videoview.url

import com.ss.android.ugc.playerkit.simapicommon.model.PlayRequest

/**
 * What the URL chain works on: the request, the chosen cache key and URLs, and whether software
 * decoding is already asked for.
 */
class ProviderInfo(
    val request: PlayRequest,
    val urlKey: String?,
    val urls: Array<String>,
    val softwareEnabled: Boolean,
) {
    /** The chain's answer: the URLs to play, first preferred. */
    class Response(val url: List<String>, val forceSoftwareDecode: Boolean)
}
