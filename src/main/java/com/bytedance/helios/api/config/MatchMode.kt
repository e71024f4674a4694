/*
 * Lists three match modes, BELONG, EXACT and REGEXP, with no behaviour attached here.
 */
package com.bytedance.helios.api.config

enum class MatchMode {
    BELONG,
    EXACT,
    REGEXP,
}
