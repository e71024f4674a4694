/*
 * Runs blocking HTTP calls against one region lookup domain, using a single lazily built OkHttp
 * client shared by both calls. getRegion sends a GET with the token, level, app id and
 * first-attempt flag, and alert posts a form naming the services. Every failure, from a bad URL to
 * an unparsable body, becomes an empty RegionResponse instead of an exception.
 */
package com.bytedance.sdk.account.api

import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * The region lookup calls TTPManager makes on each lookup domain (blocking; it calls them from its
 * IO coroutines): which region an identifier's account lives in, and the alert sent when the
 * domains disagree. A failed call gives a response without data (or status).
 */
object IRegionApi {
    private val client by lazy { OkHttpClient() }

    @JvmStatic
    fun getRegion(domain: String, token: String, ttp: Int, aid: String?, isFirst: Boolean): RegionResponse {
        // An unparsable domain makes HttpUrl.parse return null, so no request is sent and an empty
        // response is returned.
        val url = HttpUrl.parse("https://$domain/passport/region/")?.newBuilder()
            ?.addQueryParameter("token", token)
            ?.addQueryParameter("ttp", ttp.toString())
            ?.addQueryParameter("aid", aid.orEmpty())
            ?.addQueryParameter("is_first", if (isFirst) "1" else "0")
            ?.build() ?: return RegionResponse()
        return try {
            client.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
                val json = JSONObject(response.body()?.string().orEmpty())
                // A body without a "data" object counts as a failure; empty strings inside data
                // become null, and a missing code reads as 0.
                val data = json.optJSONObject("data") ?: return RegionResponse()
                RegionResponse(
                    RegionResponse.RegionItem(
                        code = data.optInt("code", 0),
                        region = data.optString("region").ifEmpty { null },
                        serverUrl = data.optString("server_url").ifEmpty { null },
                        regionValue = data.optString("region_value").ifEmpty { null },
                        regionGov = data.optString("region_gov").ifEmpty { null }
                    )
                )
            }
        } catch (e: Exception) {
            RegionResponse()
        }
    }

    @JvmStatic
    fun alert(domain: String, token: String, ttp: Int, aid: String?, services: String): RegionResponse {
        val body = FormBody.Builder()
            .add("token", token)
            .add("ttp", ttp.toString())
            .add("aid", aid.orEmpty())
            .add("services", services)
            .build()
        return try {
            // A non-JSON body throws inside use, which still closes the response, and the catch
            // turns it into a response whose status is null.
            client.newCall(Request.Builder().url("https://$domain/passport/region/alert/").post(body).build())
                .execute().use { response ->
                    RegionResponse(status = JSONObject(response.body()?.string().orEmpty()).optString("status"))
                }
        } catch (e: Exception) {
            RegionResponse()
        }
    }
}
