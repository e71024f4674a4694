package com.bytedance.helios.api.consumer

/**
 * One observed call of a hooked API: its id (code is the same), the phase it was seen in
 * ("before"/"after"; stage is the same), the hooked member, its receiver (target), arguments and
 * result, the hook site's options (extra is the same) and the expression of the value a hook
 * answers with when it intercepts the call.
 */
class ApiCallInfo @JvmOverloads constructor(
    var id: Int = 0,
    var phase: String = "",
    var memberName: String = "",
    var target: Any? = null,
    var args: Array<Any?>? = null,
    var result: Any? = null,
    var hookOptions: Any? = null,
    var valueExpression: String? = null,
) {
    val code: Int get() = id
    val stage: String get() = phase
    val extra: Any? get() = hookOptions

    override fun toString(): String = "ApiCallInfo(id=$id, phase=$phase, memberName=$memberName)"
}
