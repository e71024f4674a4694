package com.ss.android.ugc.aweme.tv.feed.player.impl

import com.bytedance.ies.ugc.aweme.network.IRetrofit
import com.ss.android.ugc.aweme.player.sdk.api.RequestClient
import com.ss.android.ugc.aweme.tv.task.playerconfig.PlayerRequestClient

/**
 * The feed player's request client for its play-info API (the Retrofit made for the video API
 * host): the requests themselves go through the player's OkHttp client ([PlayerRequestClient]),
 * which maps the placeholder hosts to the backend.
 */
class FeedPlayerRequestClient(val retrofit: IRetrofit) : RequestClient by PlayerRequestClient()
