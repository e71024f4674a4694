/*
 * Asks a remote URL-shortening endpoint for a short form of a URL and returns the result as an
 * RxJava Single, using one Retrofit client built when the object is first used.
 */
package com.ss.android.ugc.aweme.tv.shorturl

import io.reactivex.Single
import com.bytedance.ies.ugc.aweme.network.RetrofitFactory
import retrofit2.http.GET
import retrofit2.http.Query

object ShortenUrlApi {
    private val retrofitApi = RetrofitFactory.createIRetrofitFactorybyMonsterPlugin()
        .create("https://api.example/").create(RetrofitApi::class.java)

    /**
     * Only the target varies between calls; belong and persist are always sent with the same fixed
     * values.
     */
    @JvmStatic
    fun shortenUrl(url: String): Single<ShortenUrlResponse> =
        retrofitApi.fetchShortenUrl(url, "tiktok_tv_short_url", "1")

    interface RetrofitApi {
        @GET("/shorten/")
        fun fetchShortenUrl(
            @Query("target") target: String,
            @Query("belong") belong: String,
            @Query("persist") persist: String
        ): Single<ShortenUrlResponse>
    }
}
