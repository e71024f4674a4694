/*
 * Replacement for the light rule engine's function type (com.bytedance.ruler): a named function a
 * rule condition can call with the call's params; its result is compared like a param value.
 */
package com.bytedance.ruler.core.api

interface RuleFunction {
    fun name(): String

    fun execute(params: Map<String, Any?>): Any?
}
