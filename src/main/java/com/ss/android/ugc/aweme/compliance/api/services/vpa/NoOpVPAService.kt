/*
 * Implements IVPAService with inert results: the feature reports disabled, every choice getter
 * yields 0, the URL and listener are null, and the setters, opt-out and clear do nothing.
 */
package com.ss.android.ugc.aweme.compliance.api.services.vpa

import com.ss.android.ugc.aweme.base.api.BaseResponse
import io.reactivex.Observable
import kotlin.Unit

class NoOpVPAService : IVPAService {
    override fun isVPAEnable(): Boolean {
        return false
    }

    override fun getVpaInfoBarUrl(): String? {
        return null
    }

    override fun getVpaContentChoice(): Int {
        return 0
    }

    override fun setVpaContentChoiceLocal(vpaContentChoice: Int) {
    }

    override fun getVpaContentChoiceLocal(): Int {
        return 0
    }

    override fun setVPAContentChoice(vpaContentChoice: Int): Observable<BaseResponse> {
        // Completes at once without emitting, so a subscriber gets onComplete but never a
        // response.
        return Observable.empty()
    }

    override fun getDefaultVpaContentChoice(): Int? {
        return 0
    }

    /**
     * Neither callback is ever invoked.
     */
    override fun doOptOut(onSuccess: () -> Unit, onFailure: () -> Unit) {}

    override fun clearVPASettings() {
    }

    override fun provideVPASettingListener(): Any? = null
}
