/*
 * Forwards both ISecUidDependService calls to one implementation, resolved once when the object
 * initializes, so callers never look the service up themselves.
 */
package com.ss.android.ugc.aweme.utils

import callback.LarkEmailCallback
import com.bytedance.android.service.ServiceManager
import com.ss.android.ugc.ServiceLocator

object SecUidServiceProxy : ISecUidDependService {

    /**
     * If the fallback lookup yields null, the non-null cast throws during object initialization.
     */
    private val delegate: ISecUidDependService = createService()

    /**
     * Looks the service up in [ServiceLocator] first and falls back to [ServiceManager].
     */
    private fun createService(): ISecUidDependService {
        val service = ServiceLocator.getService(ISecUidDependService::class.java)
        // Prefers the ServiceLocator result and consults ServiceManager only when that returns
        // null.
        if (service != null) {
            return service as ISecUidDependService
        }
        return ServiceManager.get().lookup(ISecUidDependService::class.java).instance() as ISecUidDependService
    }


    override fun checkLarkEmail(email: String, cb: LarkEmailCallback) {
        delegate.checkLarkEmail(email, cb)
    }

    override fun reportToChat(reportType: String, link: String, secUidSource: String, reportedId: String,
                              reportedName: String, nickName: String) {
        delegate.reportToChat(reportType, link, secUidSource, reportedId, reportedName, nickName)
    }

}
