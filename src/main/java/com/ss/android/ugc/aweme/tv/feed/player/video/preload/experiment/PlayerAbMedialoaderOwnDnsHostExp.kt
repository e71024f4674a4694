/*
 * Holds one string constant, HOST, an IP address literal rather than a host name, under
 * "tv_player_medialoader_own_dns_host", and marks it with a = true.
 */
package com.ss.android.ugc.aweme.tv.feed.player.video.preload.experiment

import com.bytedance.ies.abmock.a.a_2
import com.bytedance.ies.abmock.a.b_2

/**
 * 使用自己的DNS地址进行解析
 */
@a_2(a = "tv_player_medialoader_own_dns_host")
object PlayerAbMedialoaderOwnDnsHostExp {
    @b_2(a = true)
    const val HOST = "203.0.113.10"

}
