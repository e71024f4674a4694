package com.bytedance.helios.statichook.config

/**
 * One network hook: its API id, the hooked method, short and full names, parameter types,
 * flags, the data types it sees, the classes that handle it, and when it runs ("before",
 * "around").
 */
class HookConfig(
    val id: Int,
    val target: HookTarget,
    val shortName: String,
    val name: String,
    val paramTypes: Array<String>,
    val flags: Int,
    val dataTypes: Array<String>,
    val handlers: Array<String>,
    val timing: String,
) {
    /** The name events of this hook are reported under. */
    val apiName: String get() = name
}
