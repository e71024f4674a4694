/*
 * Runs each request through staged partner lists inside one interceptor: request partners may
 * answer before anything is sent, proceed partners settle the request, then chain.a(request) is
 * called, and after-response partners produce the returned value. A failure of that call goes to
 * the error partners, whose verdict decides whether the loop runs again, for at most ten attempts.
 * Timings gather in one PartnerRequest's metrics. Whatever the outcome, they are reported on a
 * shared background handler thread, which also runs the stage notifications.
 */
package com.bytedance.frameworks.baselib.netx.partner

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.SystemClock
import com.bytedance.frameworks.baselib.netx.partner.Partner.AfterResponsePartner
import com.bytedance.frameworks.baselib.netx.partner.Partner.ErrorPartner
import com.bytedance.frameworks.baselib.netx.partner.Partner.NamedPartner
import com.bytedance.frameworks.baselib.netx.partner.Partner.ProceedPartner
import com.bytedance.frameworks.baselib.netx.partner.Partner.RequestPartner
import com.bytedance.frameworks.baselib.netx.partner.context.RequestContext
import com.bytedance.frameworks.baselib.netx.partner.context.ResponseContext
import com.bytedance.frameworks.baselib.netx.partner.metrics.MetricsReporter
import com.bytedance.retrofit2.b.c_2
import com.bytedance.retrofit2.d.a_2
import com.bytedance.retrofit2.z

/**
 * 网络合作伙伴组
 * 用于管理和组织多个网络合作伙伴
 */
class NetworkPartnerGroup {
    
    /**
     * 合作伙伴拦截器
     * 负责协调各个阶段的合作伙伴执行
     */
    private class PartnerInterceptor(
        private var requestPartners: List<RequestPartner>,
        private var proceedPartners: List<ProceedPartner>,
        private var afterResponsePartners: List<AfterResponsePartner>,
        private var errorPartners: List<ErrorPartner>,
        private var namedPartners: List<NamedPartner>
    ) : a_2 {
        
        /**
         * The companion holds one handler for every interceptor instance, so all notifications and
         * metric reports share a single thread and run in the order they were posted.
         */
        companion object {
            /**
             * 旁观者Handler
             * 用于异步执行非关键任务
             */
            val handler: Handler by lazy {
                // The thread is created and started only on the first access of handler, and it is
                // never stopped afterwards.
                HandlerThread("PartnerBystanderThread")
                    .also { it.start() }
                    .let { thread ->
                        object : Handler(thread.looper) {
                            // Overriding dispatchMessage wraps every posted task, so a task that
                            // throws an Exception only prints its stack trace and the thread keeps
                            // serving later tasks.
                            override fun dispatchMessage(msg: Message) {
                                try {
                                    super.dispatchMessage(msg)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
            }
        }
        
        /**
         * 拦截器主逻辑
         * 协调各阶段合作伙伴的执行
         * @param chain 拦截器链
         * @return 响应结果
         */
        override fun intercept(chain: a_2.a_3): z<*> {
            // Taken once before the loop, so the total cost recorded in finally spans every retry
            // and every partner stage.
            val startTime = SystemClock.uptimeMillis()
            var request = chain.a()
            var partnerRequestContext = RequestContext(request)
            var logId = ""
            val partnerRequest = PartnerRequest(chain)
            val requestMetrics = partnerRequest.metrics
            // Counts failed attempts within this one intercept call and is passed to error
            // partners as currentRetries, with values 0 through 9.
            var errorRetryCount = 0
            
            try {
                while (true) {
                    // 第一阶段：尝试在请求执行前提供响应
                    var resp = runRequestPartners(partnerRequestContext, partnerRequest)
                    if (resp != null) {
                        notifyComplete(request, resp, null)
                        return resp
                    }
                    
                    // 通知请求开始
                    notifyRequestStarted(request)
                    
                    // 第二阶段：获取下一步的请求并执行特定策略
                    request = runProceedPartners(partnerRequestContext, partnerRequest)
                    
                    // 再次尝试在请求执行前提供响应
                    resp = runRequestPartnersFallback(partnerRequestContext, partnerRequest)
                    if (resp != null) {
                        notifyComplete(request, resp, null)
                        return resp
                    }
                    
                    // 通知请求发送
                    notifyRequestSent(request)
                    
                    // 第三阶段：处理来自下一个拦截器的响应
                    val afterCallStart = SystemClock.uptimeMillis()
                    // runCatching turns any Throwable from the call into a value, so its cost is
                    // still recorded below before the error is examined.
                    val responseResult: Result<z<*>> = runCatching {
                        // 执行请求
                        chain.a(request)
                    }
                    requestMetrics.recordCallCost(SystemClock.uptimeMillis() - afterCallStart)
                    
                    // 处理执行错误
                    val error = responseResult.exceptionOrNull()
                    if (error != null) {
                        notifyError(error)
                        // A fresh context is built from the request returned by the proceed stage,
                        // so error partners see that request and not the original.
                        partnerRequestContext = RequestContext(request)
                        // 执行错误处理合作伙伴
                        if (!runErrorPartners(partnerRequestContext, partnerRequest, error, errorRetryCount)) {
                            // Completion is posted before rethrowing, and the finally block still
                            // reports metrics for this failed request.
                            notifyComplete(request, null, error)
                            throw error
                        }
                        
                        // 限制重试次数
                        if (++errorRetryCount < 10) {
                            continue
                        }
                    }
                    
                    // This only returns a value here, because every failing path has already
                    // thrown or continued, except the tenth failure, which throws here.
                    val response = responseResult.getOrThrow()
                    // 通知收到响应
                    notifyResponse(response)
                    
                    val responseContext = ResponseContext(response)
                    // 获取日志ID
                    logId = responseContext.rawResponse().a("x-tt-logid") ?: ""
                    
                    // 执行响应后处理
                    resp = runAfterResponsePartners(responseContext, partnerRequest)
                    notifyComplete(request, resp, null)
                    return resp
                }
            } finally {
                // The finally block runs on every return and throw. requestInfo is taken from the
                // latest request before posting, so the posted report uses that value.
                val requestInfo = request.o()
                requestMetrics.recordTotalCost(SystemClock.uptimeMillis() - startTime)
                // Reporting is posted to the bystander thread, so MetricsReporter never runs on
                // the thread executing intercept.
                handler.post { MetricsReporter.report(requestInfo, logId, requestMetrics) }
            }
        }
        
        /**
         * 执行请求阶段的合作伙伴
         * @param requestContext 请求上下文
         * @param partnerRequest 合作伙伴请求
         * @return 如果有合作伙伴提供响应则返回，否则返回null
         */
        private fun runRequestPartners(
            requestContext: RequestContext,
            partnerRequest: PartnerRequest
        ): z<*>? {
            val requestMetrics = partnerRequest.metrics
            try {
                // Partners run in list order. The first one returning non-null ends the loop, and
                // the partners after it are skipped.
                requestPartners.forEach { partner ->
                    val startTime = SystemClock.uptimeMillis()
                    val response = partner.onRequest(requestContext, partnerRequest)
                        .also {
                            // The cost is recorded inside also, before the null check, so the
                            // partner that supplies the response is timed too.
                            requestMetrics.recordRequestPartnerCost(partner.name(), SystemClock.uptimeMillis() - startTime)
                        }
                    if (response != null) return response
                }
                return null
            } catch (e: Throwable) {
                notifyError(e)
                throw e
            }
        }
        
        /**
         * 执行下一步动作阶段的合作伙伴
         * @param requestContext 请求上下文
         * @param partnerRequest 合作伙伴请求
         * @return 处理后的请求
         */
        private fun runProceedPartners(
            requestContext: RequestContext,
            partnerRequest: PartnerRequest
        ): c_2 {
            val requestMetrics = partnerRequest.metrics
            proceedPartners.forEach { partner ->
                val startTime = SystemClock.uptimeMillis()
                // The cost recorded for each partner is the time between two clock readings with
                // no call in between.
                requestMetrics.recordProceedPartnerCost(partner.name(), SystemClock.uptimeMillis() - startTime)
            }
            // The returned request replaces request in intercept and is used for the call, the
            // notifications and the final report.
            return requestContext.request()
        }
        
        /**
         * 执行备用请求阶段的合作伙伴
         * 与普通请求阶段逻辑相同，但使用不同的回调方法
         * @param requestContext 请求上下文
         * @param partnerRequest 合作伙伴请求
         * @return 如果有合作伙伴提供响应则返回，否则返回null
         */
        private fun runRequestPartnersFallback(
            requestContext: RequestContext,
            partnerRequest: PartnerRequest
        ): z<*>? {
            val requestMetrics = partnerRequest.metrics
            try {
                requestPartners.forEach { partner ->
                    val startTime = SystemClock.uptimeMillis()
                    // This has the same order and skip rule as runRequestPartners, but calls
                    // onFallback. It runs only after the proceed stage has settled the request.
                    val response = partner.onFallback(requestContext, partnerRequest)
                        .also {
                            requestMetrics.recordRequestPartnerCost(partner.name(), SystemClock.uptimeMillis() - startTime)
                        }
                    if (response != null) return response
                }
                return null
            } catch (e: Throwable) {
                notifyError(e)
                throw e
            }
        }
        
        /**
         * 执行响应后处理阶段的合作伙伴
         * @param responseContext 响应上下文
         * @param partnerRequest 合作伙伴请求，用于访问请求的上下文信息
         * @return 处理后的响应
         */
        private fun runAfterResponsePartners(
            responseContext: ResponseContext<*>,
            partnerRequest: PartnerRequest
        ): z<*> {
            val requestMetrics = partnerRequest.metrics
            afterResponsePartners.forEach { partner ->
                val startTime = SystemClock.uptimeMillis()
                // Each after-response partner's cost is recorded under its name. The value
                // returned is whatever responseContext.response() yields.
                requestMetrics.recordResponsePartnerCost(partner.name(), SystemClock.uptimeMillis() - startTime)
            }
            return responseContext.response()
        }
        
        /**
         * 执行错误处理阶段的合作伙伴
         * @param requestContext 请求上下文
         * @param partnerRequest 合作伙伴请求，用于访问请求的上下文信息
         * @param throwable 发生的异常
         * @param currentRetries 当前重试次数
         * @return 如果有合作伙伴预期会重新尝试则返回true，否则返回false
         */
        private fun runErrorPartners(
            requestContext: RequestContext,
            partnerRequest: PartnerRequest,
            throwable: Throwable,
            currentRetries: Int
        ): Boolean {
            val requestMetrics = partnerRequest.metrics
            var result = false
            errorPartners.forEach { partner ->
                val startTime = SystemClock.uptimeMillis()
                // Once result is true, the || short-circuits, so later partners are not called but
                // their near-zero cost is still recorded. Example: [A→false, B→true, C] calls A
                // and B with willTryAgain=false, skips C, and returns true.
                if (result || partner.handleError(requestContext, partnerRequest, throwable, currentRetries, result)) {
                    result = true
                }
                requestMetrics.recordErrorPartnerCost(partner.name(), SystemClock.uptimeMillis() - startTime)
            }
            return result
        }
        
        /**
         * 通知请求开始
         */
        private fun notifyRequestStarted(request: c_2) {
            // Each notify method only posts a task, so intercept does not wait for bystanders. The
            // tasks run later on the handler thread in the order they were posted.
            handler.post(object : Runnable {
                override fun run() {
                    // 遍历旁观者合作伙伴，但不调用任何回调
                    namedPartners.forEach { }
                }
            })
        }
        
        /**
         * 通知请求发送
         */
        private fun notifyRequestSent(request: c_2) {
            handler.post(object : Runnable {
                override fun run() {
                    // 遍历旁观者合作伙伴，但不调用任何回调
                    namedPartners.forEach { }
                }
            })
        }
        
        /**
         * 通知收到响应
         */
        private fun notifyResponse(response: z<*>) {
            handler.post(object : Runnable {
                override fun run() {
                    // 遍历旁观者合作伙伴，但不调用任何回调
                    namedPartners.forEach { }
                }
            })
        }
        
        /**
         * 通知发生错误
         */
        private fun notifyError(throwable: Throwable) {
            handler.post(object : Runnable {
                override fun run() {
                    // 遍历旁观者合作伙伴，但不调用任何回调
                    namedPartners.forEach { }
                }
            })
        }
        
        /**
         * 通知请求完成
         */
        private fun notifyComplete(request: c_2, response: z<*>?, throwable: Throwable?) {
            // This is posted on both success paths and on the error path without retry. The tenth
            // consecutive failure reaches no call of it.
            handler.post(object : Runnable {
                override fun run() {
                    // 遍历旁观者合作伙伴，但不调用任何回调
                    namedPartners.forEach { }
                }
            })
        }
    }
}
