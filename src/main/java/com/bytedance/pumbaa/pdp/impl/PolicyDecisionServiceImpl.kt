package com.bytedance.pumbaa.pdp.impl

import com.bytedance.pumbaa.base.AppInfo
import com.bytedance.pumbaa.base.CommonProxy
import com.bytedance.pumbaa.pdp.adapter.api.IPDPPumbaaService
import com.bytedance.pumbaa.pdp.api.IPolicyDecision
import com.bytedance.pumbaa.pdp.api.PDPResult
import com.bytedance.pumbaa.pdp.api.PolicyRuleEngine
import com.bytedance.pumbaa.ruler.adapter.api.IRuleEngineService

/**
 * Policy decisions: a caller asks before a guarded call, giving its context, the rule to check,
 * its type and the call's args. When the rule matches with the value action = "block", the call is
 * denied (code CODE_BLOCKED, the rule's "return_value" as action data, and fallback is not run);
 * otherwise it is allowed and fallback — the call itself — runs, its result being the action data.
 */
class PolicyDecisionServiceImpl(
    @Volatile private var ruleEngine: IRuleEngineService? = null
) : IPDPPumbaaService, IPolicyDecision {

    private val policyRuleEngine = object : PolicyRuleEngine {}

    override fun init(appInfo: AppInfo?, config: Any?, host: Any?) {
        (config as? CommonProxy)?.ruleEngine?.let { ruleEngine = it }
    }

    override fun request(
        context: Map<String, Any?>,
        ruleName: String,
        type: Int,
        args: List<Any>,
        fallback: () -> Any
    ): PDPResult {
        val params = HashMap(context).apply {
            put("type", type)
            put("args", args)
        }
        val result = ruleEngine?.validate(ruleName, emptyList(), params, emptyMap())
        if (result != null && result.isMatched && result.values["action"] == "block") {
            return PDPResult(
                code = CODE_BLOCKED,
                msg = "blocked by ${result.ruleName}",
                actionData = result.values["return_value"],
                context = context,
                rulerResult = result,
            )
        }
        return PDPResult(code = CODE_ALLOWED, msg = "allowed", actionData = fallback(), context = context,
            rulerResult = result)
    }

    override fun getRuleEngine(): PolicyRuleEngine = policyRuleEngine

    companion object {
        const val CODE_ALLOWED = 0
        const val CODE_BLOCKED = 1
    }
}
