/*
 * Wraps one intercepted request: chain.b() and chain.c() are captured once at construction, and a
 * RequestMetrics is kept that the interceptor's stages write to.
 */
package com.bytedance.frameworks.baselib.netx.partner

import com.bytedance.frameworks.baselib.netx.partner.metrics.RequestMetrics
import com.bytedance.retrofit2.b_2
import com.bytedance.retrofit2.d.a_2
import com.bytedance.retrofit2.v

/**
 * 合作伙伴请求类
 * 封装请求相关信息，包括call、request、metrics和extras等
 * 提供对请求指标的访问
 */
class PartnerRequest(chain: a_2.a_3) {
    /**
     * 当前请求的call
     */
    private val call: b_2<*> = chain.b()

    /**
     * 请求对象
     */
    private val request: v = chain.c()

    /**
     * 获取请求指标
     */
    var metrics: RequestMetrics = RequestMetrics()
        /**
         * Only this class can replace metrics, so callers all share one instance.
         */
        private set

    /**
     * 按合作伙伴存放的附加数据
     * 延迟初始化，在首次访问时创建
     */
    private val extras: MutableMap<Partner, Any> by lazy {
        // The map is created on first access and holds one entry for each partner key.
        mutableMapOf<Partner, Any>()
    }
}
