package com.bytedance.pumbaa.ruler.adapter.api

import android.content.Context
import com.bytedance.ruler.core.api.ParamGetter
import com.bytedance.ruler.core.api.RuleFunction
import com.bytedance.ruler.core.api.RuleOperator
import com.bytedance.ruler.core.model.RulerResult
import com.bytedance.pumbaa.base.ICommonService

/**
 * 轻量规则引擎插件Action
 */
interface IRuleEngineService : ICommonService {

    /**
     * 注册方法（带参数）
     * com.bytedance.ruler.core.api.RuleFunction
     */
    fun addFunction(function: RuleFunction)

    /**
     * 注册比较运算符
     * com.bytedance.ruler.core.api.RuleOperator
     * @param operator
     */
    fun addOperator(operator: RuleOperator)

    /**
     * 注册参数获取方法
     * com.bytedance.ruler.core.api.ParamGetter<V>
     * @param getter
     */
    fun registerParamGetter(getter: ParamGetter<*>)

    /**
     * 轻量规则引擎DEBUG模式
     * @param debug
     */
    fun setDebug(debug: Boolean)

    /**
     * 初始化Debug工具
     * @param context
     */
    fun initDebugTool(context: Context)

    /**
     * 启动debug Activity
     * @param context
     */
    fun openDebugToolActivity(context: Context)

    /**
     * 获取参数值
     * @param name
     */
    fun getParamValue(name: String): Any?

    /**
     * 根据接口名称和策略维度选择策略名称
     * @param api 接口名称
     * @param strategyType 策略维度
     */
    fun selectStrategyByApi(api: String, strategyType: Int): List<String>

    /**
     * 校验规则
     * @param params 参数
     * @param functions 额外参数方法
     */
    fun validate(params: Map<String, Any?>,
                 functions: Map<String, RuleFunction> = emptyMap()
    ): RulerResult

    /**
     * 校验指定规则
     * @param ruleName 指定规则名
     * @param params 参数
     * @param functions 额外参数方法
     */
    fun validate(ruleName: String,
                 targetRuleGroups: List<String>,
                 params: Map<String, Any?>,
                 functions: Map<String, RuleFunction>
    ): RulerResult
}
