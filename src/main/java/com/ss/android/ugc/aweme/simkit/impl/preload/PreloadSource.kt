package com.ss.android.ugc.aweme.simkit.impl.preload

import com.ss.android.ugc.aweme.simkit.config.SimKitConfig
import com.ss.android.ugc.aweme.video.preload.PreloadManager
import com.ss.android.ugc.playerkit.videoview.url.ChainImpl
import com.ss.android.ugc.playerkit.videoview.url.ProviderInfo
import com.ss.android.ugc.playerkit.videoview.url.SourceProvider

/**
 * Last step of the URL chain: when the preloader holds the chosen gear's file, play the file;
 * otherwise pass on.
 */
class PreloadSource(
    private val manager: PreloadManager,
    private val config: SimKitConfig.PreloadConfig?,
) : SourceProvider {
    override fun provide(chain: ChainImpl, info: ProviderInfo): ProviderInfo.Response {
        if (config?.enabled != false) {
            val file = manager.getCachedFile(info.urlKey)
            if (file != null) {
                return ProviderInfo.Response(listOf(file), info.softwareEnabled)
            }
        }
        return chain.proceed(info)
    }
}
