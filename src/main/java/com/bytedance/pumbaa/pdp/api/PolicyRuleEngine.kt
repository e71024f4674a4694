package com.bytedance.pumbaa.pdp.api

/**
 * 蜂窝权限中的规则引擎接口
 */
interface PolicyRuleEngine {
}
