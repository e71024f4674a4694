/*
 * Wraps the blocking API call in an Observable that emits a single response and completes. A null
 * result or any error, including the 10-second timeout, becomes an all-null default response, so
 * subscribers get a value instead of an error.
 */
package com.ss.android.ugc.aweme.tv.agegate.api

import com.bytedance.ies.ugc.aweme.network.RetrofitFactory
import com.ss.android.network.ApiConfig
import com.ss.android.ugc.aweme.tv.agegate.debug.DebugLog.log
import com.ss.android.ugc.aweme.tv.agegate.model.LoginPredictionResponse
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class LoginPredictionService {

    /**
     * One default instance is built lazily and reused for every failed or empty call.
     */
    private val defaultResponse by lazy { LoginPredictionResponse(null, null, null, null, null) }

    fun fetchPrediction(
        timer: Int,
        source: String,
        ageGroup: Int,
        launchId: String,
        VVC: Int,
        SSD: Int,
        currentVideoId: String,
        CVPD: Int,
        expGroup: String,
    ): Observable<LoginPredictionResponse> {
        return Observable
            .create<LoginPredictionResponse> { emitter ->
                log(
                    "request,timer:${timer}, soruce: ${source}, ageGroup: ${ageGroup}, launchId: ${launchId}, VVC: ${VVC}," +
                        " SSD: ${SSD}, CVI: ${currentVideoId}, CVPD: ${CVPD}, expGroup: ${expGroup}"
                )

                // The Retrofit service is created anew on each subscription, inside the emitter
                // block.
                val call = RetrofitFactory.createIRetrofitFactorybyMonsterPlugin()
                    .create(ApiConfig.API_HOST)
                    .create(ILoginPredictionApi::class.java)
                    .fetchLoginPrediction(
                        timer, source, ageGroup, launchId, VVC,
                        SSD, currentVideoId, CVPD, expGroup
                    )
                // get() blocks until the future finishes; a null call or null result emits the
                // default response.
                val response = call?.get()

                response?.let {
                    emitter.onNext(it)
                } ?: let {
                    emitter.onNext(defaultResponse)
                }
                emitter.onComplete()
            }
            .timeout(10, TimeUnit.SECONDS)
            .compose(RetrofitServiceFactory.schedulers())
            .onErrorReturn { e1 ->
                log("request error, $e1")
                // Errors are logged and swapped for the default, so onError never reaches the
                // caller's subscribe.
                defaultResponse
            }
    }
}
