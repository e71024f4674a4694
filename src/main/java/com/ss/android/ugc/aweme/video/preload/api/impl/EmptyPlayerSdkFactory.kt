/*
 * A PlayerTag with no members, returned by DefaultVideoPreloadConfig.getPlayerSdkFactory.
 */
package com.ss.android.ugc.aweme.video.preload.api.impl

import com.ss.android.ugc.aweme.player.sdk.api.PlayerTag

internal object EmptyPlayerSdkFactory : PlayerTag
