package com.ss.android.ugc.aweme.video.preload

/**
 * Lets a player kit put its own layer around the app's preload config before the preloader uses
 * it (the kit's SimPreloadConfigInjectWrapper adds its defaults and the fallback layer).
 */
interface IVideoPreloadConfigInjectWrapper {
    fun wrap(videoPreloadConfig: IVideoPreloadConfig?): IVideoPreloadConfig
}
