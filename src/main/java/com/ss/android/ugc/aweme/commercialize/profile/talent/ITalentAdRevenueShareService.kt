/*
 * Declares the contract for a talent profile ad service: recording whether a talent profile is
 * shown and for which uid, deciding whether an ad may be requested at a given item rank,
 * requesting ads, recording dislikes, logging events and clearing cached state.
 */
package com.ss.android.ugc.aweme.commercialize.profile.talent

import com.ss.android.ugc.aweme.commercialize.profile.talent.request.TalentAdRequestSource
import com.ss.android.ugc.aweme.feed.model.AwemeRawAd
import org.json.JSONObject

interface ITalentAdRevenueShareService {

    fun resetTalentAdRequestStatus()

    fun setIsTalentUserProfileState(isTalentUserProfile: Boolean, uid: String)

    fun isInTalentProfilePage(): Boolean

    fun logSendTalentAdDisLikeEvent(ad: AwemeRawAd)

    fun setTalentAdDisLiked(groupId: String)

    fun canRequestTalentProfileAd(currentItemRank: Int): Boolean

    fun getTalentAdRequestUnwatchCount(): Int

    /**
     * Returns nothing, so any result must reach the caller through the callback; requestSource
     * names which of the two enum triggers started the request.
     */
    fun getTalentProfileAd(
        uid: String,
        requestingCreativeIds: List<String>?,
        count: Int,
        requestSource: TalentAdRequestSource,
        callback: TalentAdCallback
    )

    fun getCreativeIdsInserted(): List<String>?

    fun logSendTalentAdReportEvent(logBuilder: JSONObject, ad: AwemeRawAd)

    fun logSendTalentAdMusicClickEvent(requestId: String, ad: AwemeRawAd)

    fun checkAppendAdExtraData(event: String, params: JSONObject)

    fun clearCacheData()
}
