/*
 * Sends like and dislike requests for a video through a FeedApi service built on
 * ApiConfig.BASE_URL. Each call builds a new Retrofit and service instance, and the API call
 * results are not read here. dislikeAweme adds ad fields when the item is an ad, then appends the
 * shared app-log parameters before sending.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.interaction

import android.text.TextUtils
import com.ss.android.common.applog.AppLogParams
import com.ss.android.network.ApiConfig
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.services.RetrofitService
import com.ss.android.ugc.aweme.tv.base.BaseModel
import com.ss.android.ugc.aweme.tv.feed.api.FeedApi

class AwemeActions : BaseModel() {
    /**
     * isDigg is passed through unchanged; InteractionViewModel sends 1 to like and 0 to unlike.
     */
    fun diggAweme(aid: String?, isDigg: Int) {
        RetrofitService.createIRetrofitServicebyMonsterPlugin()
            .createNewRetrofit(ApiConfig.BASE_URL)
            .create(FeedApi::class.java)
            .diggItem(aid, isDigg, 0)
    }

    fun dislikeAweme(
        aweme: Aweme?,
        channelId: Int = 0,
    ): String {
        // A null item sends nothing and returns an empty id.
        if (aweme == null) return ""
        val params = HashMap<String, String?>()
        val aid = aweme.aid
        var adIdStr = ""
        var creativeIdStr = ""
        val adCaid: String?
        var adLogExtra = ""
        // Only ads fill these fields; for other items they stay empty, and the isEmpty checks
        // below leave those keys out of the request.
        if (aweme.isAd) {
            adIdStr = java.lang.String.valueOf(aweme.awemeRawAd.adId)
            creativeIdStr = java.lang.String.valueOf(aweme.awemeRawAd.creativeId)
            adCaid = ""
            adLogExtra = aweme.awemeRawAd.logExtra
        } else {
            adCaid = ""
        }
        if (!TextUtils.isEmpty(adIdStr)) {
            params["ad_id"] = adIdStr
        }
        if (!TextUtils.isEmpty(creativeIdStr)) {
            params["creative_id"] = creativeIdStr
        }
        if (!TextUtils.isEmpty(adCaid)) {
            params["ad_category"] = adCaid
        }
        if (!TextUtils.isEmpty(adLogExtra)) {
            params["log_extra"] = adLogExtra
        }
        if (!TextUtils.isEmpty("")) {
            params["dislike_source"] = ""
        }
        // Always sent; with the default channel this is "0".
        params["channel_id"] = channelId.toString() + ""
        // The shared parameters are added after the item-specific ones into the same map.
        AppLogParams.putCommonParams(params, true)
        RetrofitService.createIRetrofitServicebyMonsterPlugin()
            .createNewRetrofit(ApiConfig.BASE_URL)
            .create(FeedApi::class.java)
            .disLikeAweme(aid, params)
        // Returns the id of the item that was disliked.
        return aid
    }
}
