/*
 * Contract for age-gate compliance: fetching settings, flagging a refetch before checks, and a
 * register action code.
 */
package com.ss.android.ugc.aweme.compliance.api.services.agegate

interface IAgeGateService {

    fun fetchComplianceSetting(listener: ComplianceSettingListener, immediately: Boolean)
    fun setNeedReGetComplianceSettingB4Check(need: Boolean)
    fun checkIfDeletedByAgeGate()
    fun getRegisterAgeGateAction(): Int
}
