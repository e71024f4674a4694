/*
 * Replacement for the light rule engine's result (com.bytedance.ruler, not served by any registry):
 * code 0 means a rule matched and names it with its action values; -1 means no rule matched.
 */
package com.bytedance.ruler.core.model

data class RulerResult(
    val code: Int = CODE_NOT_MATCHED,
    val message: String? = null,
    val ruleName: String? = null,
    val values: Map<String, Any?> = emptyMap(),
) {
    val isMatched: Boolean get() = code == CODE_MATCHED

    companion object {
        const val CODE_MATCHED = 0
        const val CODE_NOT_MATCHED = -1
    }
}
