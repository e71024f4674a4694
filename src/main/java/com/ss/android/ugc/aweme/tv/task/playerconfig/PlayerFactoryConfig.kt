/*
 * Plugs the TV request client into preload config: each createPlayerImpl call returns a new
 * PlayerRequestClient, while the experiment goes straight to VideoPreloadConfig.
 */
package com.ss.android.ugc.aweme.tv.task.playerconfig

import com.ss.android.ugc.aweme.player.sdk.api.RequestClient
import com.ss.android.ugc.aweme.simkit.config.preload.VideoPreloadConfig
import com.ss.android.ugc.aweme.video.preload.api.IPreloaderExperiment

class PlayerFactoryConfig(experiment: IPreloaderExperiment) : VideoPreloadConfig(experiment) {
    override fun createPlayerImpl(): RequestClient {
        return PlayerRequestClient()
    }
}
