package com.ss.android.ugc.playerkit.videoview.url

/**
 * One step of the URL chain BitrateSelector runs after the bitrate choice: it may answer with its
 * own URLs or pass the request on with chain.proceed(info).
 */
fun interface SourceProvider {
    fun provide(chain: ChainImpl, info: ProviderInfo): ProviderInfo.Response
}
