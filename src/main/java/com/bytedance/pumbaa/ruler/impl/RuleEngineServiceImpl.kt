/*
 * Keeps name-keyed registries of functions, operators and param getters, plus a settings snapshot
 * that every validate call reads. init turns the host proxy into getters and stores the host's
 * settings supplier, and updateSettings re-reads that supplier. Until settings with the engine
 * enabled arrive through those or through setSettings, every validate answers not matched. Both
 * validate forms run evaluate, which filters rules with a selector and tests each condition in
 * holds through the operator registry, after toValue has turned the JSON into plain values.
 */
package com.bytedance.pumbaa.ruler.impl

import android.content.Context
import com.bytedance.pumbaa.base.AppInfo
import com.bytedance.pumbaa.base.CommonProxy
import com.bytedance.pumbaa.base.ConfigPair
import com.bytedance.pumbaa.ruler.adapter.api.IRuleEngineService
import com.bytedance.pumbaa.ruler.adapter.api.RuleEngineSettings
import com.bytedance.ruler.core.api.ParamGetter
import com.bytedance.ruler.core.api.RuleFunction
import com.bytedance.ruler.core.api.RuleOperator
import com.bytedance.ruler.core.model.RulerResult
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.util.concurrent.ConcurrentHashMap

/**
 * The light rule engine. Its rules come from the strategy part of the rule engine settings:
 *
 *     { "rules": [ { "name": "kids_no_location", "group": "location",
 *                    "conditions": [ { "param": "is_kids_mode", "op": "==", "value": true } ],
 *                    "values": { "action": "block" } }, ... ],
 *       "api_strategies": { "<api>": ["kids_no_location", ...] } }
 *
 * validate goes through the rules in order and answers the first whose conditions all hold. A
 * condition's param is taken from the call's params, else from a call function, else from a
 * registered function, else from a param getter (the host settings such as "is_kids_mode" are
 * getters). With the engine switched off (enable_rule_engine false) nothing matches.
 */
class RuleEngineServiceImpl : IRuleEngineService {

    /**
     * A registration with an existing key replaces the earlier one; concurrent maps let
     * registration run alongside validation.
     */
    private val functions = ConcurrentHashMap<String, RuleFunction>()
    private val operators = ConcurrentHashMap<String, RuleOperator>()
    private val getters = ConcurrentHashMap<String, ParamGetter<*>>()

    @Volatile
    private var settingsSupplier: (() -> RuleEngineSettings)? = null

    @Volatile
    private var settings: RuleEngineSettings? = null

    @Volatile
    private var debug = false

    /**
     * The built-in operators go in first, so a later addOperator with a symbol such as "=="
     * overrides the default.
     */
    init {
        DEFAULT_OPERATORS.forEach { addOperator(it) }
    }

    @Suppress("UNCHECKED_CAST")
    override fun init(appInfo: AppInfo?, config: Any?, host: Any?) {
        // Only a ConfigPair whose first element is a CommonProxy supplies getters.
        val proxy = (config as? ConfigPair<*, *>)?.first as? CommonProxy
        // Each getter calls its supplier on every read, so conditions see the value that is
        // current at validation time.
        proxy?.settingSupplier?.forEach { (name, supplier) ->
            registerParamGetter(getter(name) { supplier() })
        }
        if (proxy != null) {
            registerParamGetter(getter("user_id") { proxy.curUserIdSupplier() })
            registerParamGetter(getter("region") { proxy.appStringSupplier() })
        }
        // A host that is not a no-argument function leaves the supplier null, so updateSettings
        // keeps the earlier settings.
        settingsSupplier = host as? () -> RuleEngineSettings
        updateSettings()
    }

    override fun updateSettings() {
        // A supplier that throws leaves the previous settings in place.
        settingsSupplier?.let { supplier -> runCatching { supplier() }.onSuccess { settings = it } }
    }

    /** Settings given directly (when no supplier is used). */
    fun setSettings(newSettings: RuleEngineSettings?) {
        settings = newSettings
    }

    override fun addFunction(function: RuleFunction) {
        functions[function.name()] = function
    }

    override fun addOperator(operator: RuleOperator) {
        operators[operator.symbol()] = operator
    }

    override fun registerParamGetter(getter: ParamGetter<*>) {
        getters[getter.name()] = getter
    }

    override fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    override fun initDebugTool(context: Context) {
    }

    @Throws(ClassNotFoundException::class)
    override fun openDebugToolActivity(context: Context) {
        throw ClassNotFoundException("the rule engine debug tool is not part of this build")
    }

    /**
     * Reads only the getters, not call params or functions; an unknown name gives null.
     */
    override fun getParamValue(name: String): Any? = getters[name]?.get()

    override fun selectStrategyByApi(api: String, strategyType: Int): List<String> {
        val strategies = settings?.strategyConfig?.getAsJsonObject("api_strategies") ?: return emptyList()
        val names = strategies.get(api) as? JsonArray ?: return emptyList()
        // Non-primitive entries are dropped and numbers become text, so ["a", 1, null] gives ["a",
        // "1"].
        return names.mapNotNull { (it as? JsonPrimitive)?.asString }
    }

    override fun validate(params: Map<String, Any?>, functions: Map<String, RuleFunction>): RulerResult =
        evaluate(params, functions) { true }

    /**
     * An empty ruleName or an empty group list leaves that field unfiltered; a rule with no name
     * matches only an empty ruleName.
     */
    override fun validate(
        ruleName: String,
        targetRuleGroups: List<String>,
        params: Map<String, Any?>,
        functions: Map<String, RuleFunction>
    ): RulerResult = evaluate(params, functions) { rule ->
        (ruleName.isEmpty() || rule.get("name")?.asString == ruleName) &&
            (targetRuleGroups.isEmpty() || targetRuleGroups.contains(rule.get("group")?.asString))
    }

    private fun evaluate(
        params: Map<String, Any?>,
        callFunctions: Map<String, RuleFunction>,
        select: (JsonObject) -> Boolean
    ): RulerResult {
        // Reading the volatile field once keeps a concurrent update from swapping the settings in
        // the middle of the loop.
        val current = settings
        // Anything other than enableRuleEngine true, including missing settings, ends here.
        if (current?.ruleEngineConfig?.enableRuleEngine != true) {
            return RulerResult(RulerResult.CODE_NOT_MATCHED, "rule engine disabled")
        }
        val rules = current.strategyConfig?.get("rules") as? JsonArray
            ?: return RulerResult(RulerResult.CODE_NOT_MATCHED, "no rules")
        for (element in rules) {
            // Rules are tried in array order and the first full match wins, so their order sets
            // priority.
            val rule = element as? JsonObject ?: continue
            if (!select(rule)) continue
            // A rule without conditions tests an empty list, and all() of an empty list is true,
            // so that rule matches every call that reaches it.
            val conditions = rule.get("conditions") as? JsonArray ?: JsonArray()
            // all stops at the first failing condition, so the functions of later conditions are
            // not run.
            if (conditions.all { holds(it as? JsonObject, params, callFunctions) }) {
                // Values pass through toValue, so numbers reach the caller as Double.
                val values = (rule.get("values") as? JsonObject)?.entrySet()
                    ?.associate { (k, v) -> k to toValue(v) } ?: emptyMap()
                return RulerResult(RulerResult.CODE_MATCHED, "matched", rule.get("name")?.asString, values)
            }
        }
        return RulerResult(RulerResult.CODE_NOT_MATCHED, "no rule matched")
    }

    private fun holds(
        condition: JsonObject?,
        params: Map<String, Any?>,
        callFunctions: Map<String, RuleFunction>
    ): Boolean {
        if (condition == null) return false
        val name = condition.get("param")?.asString ?: return false
        // A param key that is present with a null value still wins over the other sources and
        // yields null.
        val actual = when {
            params.containsKey(name) -> params[name]
            callFunctions.containsKey(name) -> callFunctions[name]?.execute(params)
            functions.containsKey(name) -> functions[name]?.execute(params)
            else -> getters[name]?.get()
        }
        // "op" defaults to "=="; an unknown symbol makes the condition fail.
        val operator = operators[condition.get("op")?.asString ?: "=="] ?: return false
        // JSON 3 becomes 3.0 here and equals an Int 3 through the numeric branch of same.
        return operator.compare(actual, toValue(condition.get("value")))
    }

    companion object {
        private fun getter(name: String, value: () -> Any?): ParamGetter<Any> = object : ParamGetter<Any> {
            override fun name() = name
            override fun get(): Any? = value()
        }

        /**
         * Objects fall back to their JSON text; arrays are converted element by element.
         */
        private fun toValue(element: JsonElement?): Any? = when {
            element == null || element.isJsonNull -> null
            element is JsonPrimitive && element.isBoolean -> element.asBoolean
            element is JsonPrimitive && element.isNumber -> element.asDouble
            element is JsonPrimitive -> element.asString
            element is JsonArray -> element.map { toValue(it) }
            else -> element.toString()
        }

        /**
         * Numbers compare as doubles; other values also match by their string form, so true equals
         * "true"; null equals only null.
         */
        private fun same(a: Any?, b: Any?): Boolean = when {
            a is Number && b is Number -> a.toDouble() == b.toDouble()
            a == null || b == null -> a == b
            else -> a == b || a.toString() == b.toString()
        }

        /**
         * "42" gives 42.0; "abc" or null gives null.
         */
        private fun number(a: Any?): Double? = (a as? Number)?.toDouble() ?: a?.toString()?.toDoubleOrNull()

        private fun op(symbol: String, compare: (Any?, Any?) -> Boolean) = object : RuleOperator {
            override fun symbol() = symbol
            override fun compare(actual: Any?, expected: Any?) = compare(actual, expected)
        }

        /**
         * "in" needs a list that contains actual, and "not_in" is true when expected is not a
         * list. The ordering operators fail unless both sides are numeric, so "5" > 3 holds but
         * "x" > 3 does not.
         */
        private val DEFAULT_OPERATORS = listOf(
            op("==") { a, b -> same(a, b) },
            op("!=") { a, b -> !same(a, b) },
            op("in") { a, b -> (b as? List<*>)?.any { same(a, it) } == true },
            op("not_in") { a, b -> (b as? List<*>)?.none { same(a, it) } != false },
            op(">") { a, b -> number(a) != null && number(b) != null && number(a)!! > number(b)!! },
            op("<") { a, b -> number(a) != null && number(b) != null && number(a)!! < number(b)!! },
            op(">=") { a, b -> number(a) != null && number(b) != null && number(a)!! >= number(b)!! },
            op("<=") { a, b -> number(a) != null && number(b) != null && number(a)!! <= number(b)!! },
        )
    }
}
