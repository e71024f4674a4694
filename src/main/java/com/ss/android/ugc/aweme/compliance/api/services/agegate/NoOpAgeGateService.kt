/*
 * IAgeGateService that does nothing: every method body is empty and getRegisterAgeGateAction
 * returns 0. A listener passed to fetchComplianceSetting is never called.
 */
package com.ss.android.ugc.aweme.compliance.api.services.agegate

class NoOpAgeGateService : IAgeGateService {

    override fun checkIfDeletedByAgeGate() {
    }

    override fun setNeedReGetComplianceSettingB4Check(need: Boolean) {
    }

    override fun fetchComplianceSetting(listener: ComplianceSettingListener, immediately: Boolean) {
    }

    override fun getRegisterAgeGateAction(): Int = 0
}
