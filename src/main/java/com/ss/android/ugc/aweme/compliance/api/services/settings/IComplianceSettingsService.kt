/*
 * Declares the contract for fetching, refetching and caching a compliance setting; only the
 * callback variant reports a result, and it reports it through the given listener.
 */
package com.ss.android.ugc.aweme.compliance.api.services.settings

import com.ss.android.ugc.aweme.compliance.api.model.ComplianceSetting
import com.ss.android.ugc.aweme.compliance.api.services.agegate.ComplianceSettingListener

interface IComplianceSettingsService {
    fun getComplianceSetting()
    fun reGetComplianceSetting()
    fun getComplianceSettingWithCallback(needRefresh: Boolean, listener: ComplianceSettingListener)
    fun cacheAndProcessComplianceSetting(complianceSetting: ComplianceSetting)
}
