/*
 * Mutable debug flags: debugging starts off and the tag view starts on.
 */
package com.bytedance.ies.bullet.core.debug

data class DebugConfiguration(
    var debuggable: Boolean = false,
    var showDebugTagView: Boolean = true
)
