/*
 * Creates the shared ParamType instances for primitives, strings and string lists. The first
 * access to the object runs query converter registration, then the defaults, then the aliases.
 */
package com.bytedance.ies.bullet.core.params

object ParamTypes {
    val booleanType: ParamType<Boolean> = ParamTypeImpl(Boolean::class.java)
    val intType: ParamType<Int> = ParamTypeImpl(Int::class.java)
    val longType: ParamType<Long> = ParamTypeImpl(Long::class.java)
    val floatType: ParamType<Float> = ParamTypeImpl(Float::class.java)
    val doubleType: ParamType<Double> = ParamTypeImpl(Double::class.java)
    val stringType: ParamType<String> = ParamTypeImpl(String::class.java)
    /**
     * List::class.java carries no element type, so the cast is needed to give the instance its
     * declared type.
     */
    @Suppress("UNCHECKED_CAST")
    val stringListType: ParamType<List<String>> = ParamTypeImpl(List::class.java) as ParamType<List<String>>

    /**
     * Property initializers run before this block, so ParamRegistry finds the fields above already
     * set.
     */
    init {
        registerQueryConverters()
        ParamRegistry.registerDefaults()
        ParamAliases.registerAll()
    }
}
