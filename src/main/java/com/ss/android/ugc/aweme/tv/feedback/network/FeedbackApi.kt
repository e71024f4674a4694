/*
 * Declares the Retrofit endpoints for the TV feedback flow. A GET loads feedback option categories
 * for a language, a second GET asks for a QR code for the given user, device and app details, and
 * a POST sends the chosen feedback. Each method returns an RxJava Observable, so the request runs
 * only once a caller subscribes. Every parameter goes in the query string, including on the POST.
 * Callers get an instance through the companion's getApi.
 */
package com.ss.android.ugc.aweme.tv.feedback.network

import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Query
import com.ss.android.ugc.aweme.tv.feedback.network.model.FeedbackOptionsResponse
import com.ss.android.ugc.aweme.tv.feedback.network.model.QrCodeResponse
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import io.reactivex.Observable

interface FeedbackApi {
    companion object {
        /**
         * Nothing is cached here, so each call goes back to the shared service factory.
         */
        fun getApi(): FeedbackApi {
            return RetrofitServiceFactory.createService(FeedbackApi::class.java)
        }
    }

    @GET("/tv/feedback_options")
    fun fetchFeedbackOptions(@Query("language") language: String): Observable<FeedbackOptionsResponse>

    @GET("/tv/generate_qr_code")
    fun fetchQrCode(
            @Query("userId") userId: Long,
            @Query("deviceId") deviceId: Long,
            @Query("language") language: String,
            @Query("appId") appId: Int,
            @Query("appVersion") appVersion: String,
            @Query("devicePlatform") devicePlatform: String,
            @Query("deviceModel") deviceModel: String
    ): Observable<QrCodeResponse>

    /**
     * The feedback text is sent as a query parameter rather than a body, so longer text makes a
     * longer URL. The Unit result only reports success or failure.
     */
    @POST("/tv/feedback")
    fun postFeedback(@Query("feedback") feedback: String,
                     @Query("userId") userId: Long,
                     @Query("deviceId") deviceId: Long,
                     @Query("language") language: String,
                     @Query("appId") appId: Int,
                     @Query("appVersion") appVersion: String,
                     @Query("devicePlatform") devicePlatform: String,
                     @Query("deviceModel") deviceModel: String
    ): Observable<Unit>
}
