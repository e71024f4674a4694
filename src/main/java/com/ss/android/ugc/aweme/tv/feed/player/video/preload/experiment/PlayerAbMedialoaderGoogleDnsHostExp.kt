/*
 * Holds a single string constant, the host name dns.google.com, under
 * "tv_player_medialoader_google_dns_host", and marks it with a = true.
 */
package com.ss.android.ugc.aweme.tv.feed.player.video.preload.experiment

import com.bytedance.ies.abmock.a.a_2
import com.bytedance.ies.abmock.a.b_2

/**
 * 使用google的DNS域名进行解析
 */
@a_2(a = "tv_player_medialoader_google_dns_host")
object PlayerAbMedialoaderGoogleDnsHostExp {
    @b_2(a = true)
    const val HOST = "dns.google.com"

}
