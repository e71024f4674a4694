/*
 * Declares the contract for reading and storing a content-choice value both locally and remotely,
 * checking whether the feature is enabled, opting out and clearing its settings.
 */
package com.ss.android.ugc.aweme.compliance.api.services.vpa

import com.ss.android.ugc.aweme.base.api.BaseResponse
import io.reactivex.Observable
import kotlin.Unit

interface IVPAService {
    fun setVPAContentChoice(vpaContentChoice: Int): Observable<BaseResponse>
    fun setVpaContentChoiceLocal(vpaContentChoice: Int)
    fun getVpaContentChoiceLocal(): Int
    fun getDefaultVpaContentChoice(): Int?
    fun getVpaContentChoice(): Int
    fun isVPAEnable(): Boolean
    fun getVpaInfoBarUrl(): String?
    fun doOptOut(onSuccess: () -> Unit, onFailure: () -> Unit)
    fun clearVPASettings()
    fun provideVPASettingListener(): Any?
}
