package com.ss.android.ugc.playerkit.videoview.url

/**
 * Runs the URL providers in order from index; past the last one the info's own URLs are the
 * answer.
 */
class ChainImpl(
    private val sources: List<SourceProvider>,
    private val info: ProviderInfo,
    private val index: Int,
) {
    fun proceed(info: ProviderInfo): ProviderInfo.Response {
        if (index >= sources.size) {
            return ProviderInfo.Response(info.urls.toList(), info.softwareEnabled)
        }
        return sources[index].provide(ChainImpl(sources, info, index + 1), info)
    }
}
