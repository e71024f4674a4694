/*
 * Declares the consent service's two Retrofit calls, each returning a bolts Task typed with its
 * response model.
 */
package com.ss.android.ugc.aweme.pns.consentapi.network

import bolts.Task
import com.ss.android.ugc.aweme.pns.consentapi.model.BaseResponse
import com.ss.android.ugc.aweme.pns.consentapi.model.FetchConsentResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/** The consent service: records one consent choice, lists the account's or device's records. */
interface IConsentApi {
    /**
     * The three arguments travel as form fields in the POST body, under the names given in the
     * Field annotations.
     */
    @FormUrlEncoded
    @POST("/consent/api/record/create/v1")
    fun updateConsentRecord(
        @Field("consent_key") consentKey: String,
        @Field("business_flow") consentFlow: String,
        @Field("status") status: Int
    ): Task<BaseResponse>

    /**
     * Sends no parameters.
     */
    @GET("/consent/api/combine/list/v1")
    fun fetchConsentRecords(): Task<FetchConsentResponse>
}
