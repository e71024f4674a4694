package com.bytedance.frameworks.baselib.netx.partner

import com.bytedance.frameworks.baselib.netx.partner.context.RequestContext
import com.bytedance.retrofit2.z

/**
 * 合作伙伴接口
 * 定义网络请求处理过程中的不同阶段
 */
interface Partner {
    /**
     * 请求合作伙伴接口
     * 在请求发出前处理请求
     */
    interface RequestPartner : Partner {
        /**
         * 请求前处理
         * 如果返回响应，请求将不会被发送
         * @param chain 请求上下文
         * @param partnerRequest 合作伙伴请求
         * @return 如果返回响应，请求将被取消；否则返回null
         */
        fun onRequest(chain: RequestContext, partnerRequest: PartnerRequest): z<*>?
        
        /**
         * 备用响应处理
         * 在执行下一步动作阶段之后、请求发送之前调用
         * @param chain 请求上下文
         * @param partnerRequest 合作伙伴请求
         * @return 返回备用响应，如果不需要则返回null
         */
        fun onFallback(chain: RequestContext, partnerRequest: PartnerRequest): z<*>?
    }

    /**
     * 提交合作伙伴接口
     * 在请求发送前执行
     */
    interface ProceedPartner : Partner

    /**
     * 响应后处理合作伙伴接口
     * 在收到响应后处理
     */
    interface AfterResponsePartner : Partner

    /**
     * 旁观者合作伙伴接口
     * 在旁观者线程中接收请求各阶段的通知
     */
    interface NamedPartner : Partner

    /**
     * 错误处理合作伙伴接口
     * 处理请求执行过程中的错误
     */
    interface ErrorPartner : Partner {
        /**
         * 错误处理方法
         * @param chain 请求上下文
         * @param partnerRequest 合作伙伴请求
         * @param throwable 发生的异常
         * @param currentRetries 当前重试次数
         * @param willTryAgain 是否已有合作伙伴决定重试
         * @return 如果应该重试，则返回true；否则返回false
         */
        fun handleError(
            chain: RequestContext,
            partnerRequest: PartnerRequest,
            throwable: Throwable,
            currentRetries: Int,
            willTryAgain: Boolean
        ): Boolean
    }

    /**
     * 获取合作伙伴名称
     * 默认实现使用类的简单名称
     * @return 合作伙伴名称
     */
    fun name(): String = javaClass.simpleName
}
