/*
 * Splits a dotted method path into class and method names.
 */
package com.bytedance.helios.statichook.config

/**
 * A hooked method, "package.Class.method".
 */
data class HookTarget(val className: String, val methodName: String) {
    companion object {
        @JvmStatic
        fun parse(target: String): HookTarget {
            val dot = target.lastIndexOf('.')
            // For "java.net.URL.openConnection" this gives "java.net.URL" and "openConnection";
            // with no dot the class name is empty.
            return if (dot < 0) HookTarget("", target) else HookTarget(target.substring(0, dot), target.substring(dot + 1))
        }
    }
}
