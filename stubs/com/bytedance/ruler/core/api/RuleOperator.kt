/*
 * Replacement for the light rule engine's comparison operator (com.bytedance.ruler): a named
 * comparison of an actual value with a rule's expected value, e.g. "in" or ">".
 */
package com.bytedance.ruler.core.api

interface RuleOperator {
    fun symbol(): String

    fun compare(actual: Any?, expected: Any?): Boolean
}
