package com.bytedance.pumbaa.ruler.adapter.api

/** The name the host uses for the rule engine settings (config plus strategies). */
typealias RuleEngineSettings2 = RuleEngineSettings
