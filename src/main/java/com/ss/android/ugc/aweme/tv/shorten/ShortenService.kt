/*
 * Retrofit client for the url shortening endpoint. shortenUrl sends the target url with a fixed
 * belong value, persist "0" and a safe_token flag read from an experiment switch, and returns the
 * response as an RxJava Single without choosing a scheduler.
 */
package com.ss.android.ugc.aweme.tv.shorten

import com.bytedance.ies.ugc.aweme.network.RetrofitFactory
import com.ss.android.ugc.aweme.tv.exp.ShortenedQrcodeLinkSecurityExp
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

object ShortenService {
    /**
     * Built once, when the object is first used.
     */
    private val api =
        RetrofitFactory.createIRetrofitFactorybyMonsterPlugin()
            .create("https://api.shorten.example/")
            .create(ShortenApi::class.java)

    @JvmStatic
    fun shortenUrl(url: String): Single<ShortenModel> =
        api.requestShortUrl(
            url,
            "tiktok_tv_short_url",
            "0",
            ShortenedQrcodeLinkSecurityExp.isShortenedQrcodeLinkSecurityEnabled()
        )

    internal interface ShortenApi {
        @GET("/shorten/")
        fun requestShortUrl(
            @Query("target") url: String,
            @Query("belong") belong: String,
            @Query("persist") persist: String,
            @Query("safe_token") isSafePage: Boolean
        ): Single<ShortenModel>
    }
}
