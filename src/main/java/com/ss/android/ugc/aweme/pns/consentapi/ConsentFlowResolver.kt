/*
 * Pluggable policy that decides, per scope, whether consent handling applies, which business flow
 * is in effect, and how a consent status should be adjusted using caller-supplied string
 * parameters.
 */
package com.ss.android.ugc.aweme.pns.consentapi

interface ConsentFlowResolver {

    /**
     * 是否支持该scope
     */
    fun isSupported(scope: String): Boolean

    /**
     * 是否开启
     */
    fun isEnabled(): Boolean

    /**
     * 处于某种业务流程中
     */
    fun resolveFlow(scope: String, params: Map<String, String>): String

    /**
     * 当前隐私协议状态属于某种状态
     */
    fun resolveStatus(status: IPNSConsentService.ConsentStatus, params: Map<String, String>): IPNSConsentService.ConsentStatus
}
