package com.bytedance.pumbaa.pdp.api

import com.bytedance.ruler.core.model.RulerResult

/**
 * 蜂窝权限决策请求返回结果
 */
data class PDPResult constructor(
    var code: Int = 0,
    var msg: String? = "",
    var actionData: Any? = null,
    var context: Map<String, Any?>? = null,
    var extraInfo: Map<String, Any?>? = null,
    var rulerResult: RulerResult? = null
)
