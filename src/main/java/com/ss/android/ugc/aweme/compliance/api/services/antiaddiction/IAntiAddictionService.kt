/*
 * Contract for anti-addiction features. It covers a current time limit derived from a millisecond
 * timestamp, popup and hint texts, and a relieve Aweme that can be checked, read by id and
 * consumed. It also covers setup from an IESSettingsProxy, a ContinuousTimeCalculator and two send
 * calls.
 */
package com.ss.android.ugc.aweme.compliance.api.services.antiaddiction

import com.ss.android.ugc.aweme.ContinuousTimeCalculator
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.global.config.settings.pojo.IESSettingsProxy

interface IAntiAddictionService {
    fun getCurrentLimitTime(timeInMillis: Long): Long

    fun getAntiAddictionPopupText(): String

    fun getRelieveAwemeId(): String

    fun needShowRelieveAweme(): Boolean

    fun consumeRelieveAweme(): Int

    fun consumeAddictionHint(): String

    fun initData(settings: IESSettingsProxy)

    fun provideContinuousTimeCalculator(): ContinuousTimeCalculator

    fun sendRelieveMob(aweme: Aweme)

    fun sendHintMob()
}
