package com.bytedance.pumbaa.pdp.api

/**
 * 蜂窝权限cover后会给对应的业务方返回一个实现
 */
interface IPolicyDecision {
    /**
     * 决策请求
     * @param context 业务方调用方法时传入的公参
     * @param ruleName 可以传入规则名称
     * @param type 业务方类型
     * @param args 调用方法时传入的私参列表
     * @param fallback 回调lambda
     */
    fun request(context: Map<String, Any?>, ruleName: String, type: Int, args: List<Any>, fallback: () -> Any): PDPResult

    /**
     * 获取该业务方对应的规则引擎信息
     */
    fun getRuleEngine(): PolicyRuleEngine
}
