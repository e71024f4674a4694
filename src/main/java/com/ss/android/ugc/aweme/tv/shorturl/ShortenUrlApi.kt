package com.ss.android.ugc.aweme.tv.shorturl

import c.a.h_2
import com.bytedance.ies.ugc.aweme.network.IRetrofitFactory
import com.bytedance.ies.ugc.aweme.network.RetrofitFactory
import f.c.f_2
import f.c.t

object ShortenUrlApi {
    /**
     * Built once, on first use of this object, and shared by every call.
     */
    private val retrofitApi = (RetrofitFactory.createIRetrofitFactorybyMonsterPlugin() as IRetrofitFactory)
        .create("https://api.example/").a(RetrofitApi::class.java)

    /**
     * Only the URL varies between calls; belong and persist are always sent with the same fixed
     * values.
     */
    @JvmStatic
    fun shortenUrl(url: String): h_2<ShortenUrlResponse> =
        retrofitApi.fetchShortenUrl(url, "tiktok_tv_short_url", "1")

    interface RetrofitApi {
        @f_2(a = "/shorten/")
        fun fetchShortenUrl(
            @t(a = "target") target: String,
            @t(a = "belong") belong: String,
            @t(a = "persist") persist: String
        ): h_2<ShortenUrlResponse>
    }
}
