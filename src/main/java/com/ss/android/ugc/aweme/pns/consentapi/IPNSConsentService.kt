package com.ss.android.ugc.aweme.pns.consentapi

import com.ss.android.ugc.aweme.pns.consentapi.model.ConsentStatusRecord
import com.ss.android.ugc.aweme.pns.consentapi.network.IConsentApi

/**
 * Consent is tracked per scenario string. checkConsentStatus and getConsentFlow take params as
 * nullable and default it to null.
 */
interface IPNSConsentService {
    /**
     * 初始化consent sdk
     */
    fun initConsentSDK(api: IConsentApi, storage: KeyValueStorage, appId: String)

    /**
     * 重置consent records
     */
    fun resetRecords(clearAll: Boolean, scenario: String)

    /**
     * 检查当前数据是否允许使用某种功能
     * @param scenario, 隐私协议场景
     * @param params, 用来辅助判断是否允许隐私协议
     */
    fun checkConsentStatus(scenario: String, params: Map<String, String>? = null): ConsentStatus

    /**
     * 获取隐私协议的业务流程
     */
    fun getConsentFlow(scenario: String, params: Map<String, String>? = null): String

    /**
     * 更新consent status
     * @param scenario, 隐私协议场景
     * @param status, 当前隐私协议的状态
     * @param source, 用户意愿状态的来源
     * @param appId, 应用appId
     * @param callback, 更新结果回调
     */
    fun updateConsentStatus(scenario: String, status: ConsentStatus, appId: String, source: String?, callback: ConsentCallback?)

    /**
     * 拉取当前用户同意状态
     */
    fun fetchConsentRecord(callback: ConsentCallback? = null, scenario: String?)

    /**
     * 注册监听，如果consent状态有更新，会通知侦听者
     * @param listener: 状态侦听者
     */
    fun registerConsentRecordsUpdateListener(listener: ConsentStatusListener)

    /**
     * 移除监听
     * @param listener: 状态侦听者
     */
    fun unregisterConsentStatusListener(listener: ConsentStatusListener)

    /**
     * 获取应用 app id
     */
    fun getAppId(): String

    /**
     * consent迁移
     * @param migrate: 是否需要开启迁移功能开关
     */
    fun setConsentMigrationFlag(migrate: Boolean)

    /**
     * 保存consent records
     */
    fun saveConsentRecords(records: List<ConsentStatusRecord>)

    /**
     * Consent status
     */
    enum class ConsentStatus(val i: Int) {
        /**
         * 不支持状态
         */
        UNSUPPORTED(0),


        /**
         * 用户同意
         */
        APPROVE(1),

        /**
         * 用户拒绝
         */
        REJECT(2),

        /**
         * 用户未表态
         */
        CONSENT_UNDECIDED(3),

        /**
         * 缓存中没有consent record数据
         */
        CONSENT_NOT_PRESENT_IN_CACHE(4);

        companion object {
            /**
             * Looks a status up by its constant name, ignoring case: "approve", "Approve" and
             * "APPROVE" all give APPROVE.
             */
            fun fromName(statusString: String): ConsentStatus? {
                for (status in values()) {
                    // Matches the name, never the numeric i, so "1" finds nothing. lowercase()
                    // uses the invariant locale, so the match does not change with the device
                    // language.
                    if (status.name.lowercase() == statusString.lowercase()) {
                        return status
                    }
                }
                // Gives null rather than UNSUPPORTED when nothing matches, so callers must choose
                // their own fallback.
                return null
            }
        }
    }
}
