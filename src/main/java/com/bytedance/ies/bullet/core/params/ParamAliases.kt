package com.bytedance.ies.bullet.core.params

/**
 * Names under which the param types are known (as a schema spells them), filled once when
 * ParamTypes is first used.
 */
object ParamAliases {

    private val aliases: MutableMap<String, ParamType<*>> = mutableMapOf()

    fun registerAll() {
        register(ParamTypes.booleanType, "bool", "boolean")
        register(ParamTypes.intType, "int", "integer")
        register(ParamTypes.longType, "long")
        register(ParamTypes.floatType, "float")
        register(ParamTypes.doubleType, "double")
        register(ParamTypes.stringType, "string")
        register(ParamTypes.stringListType, "string_list", "list")
        register(QueryTypes.uri, "uri", "url")
    }

    private fun register(type: ParamType<*>, vararg names: String) {
        for (name in names) {
            aliases[name] = type
        }
    }

    /** The type known under [name], or null. */
    operator fun get(name: String): ParamType<*>? = aliases[name]
}
