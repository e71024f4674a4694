/*
 * Reads the type argument of a subclass's direct superclass.
 */
package com.ss.android.ugc.aweme.lego.component

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Captures a generic type through an anonymous subclass: `object : TypeToken<X>() {}`.
 */
abstract class TypeToken<T> protected constructor() {
    /**
     * This is read at construction. A subclass of a subclass sees a plain Class here, and the cast
     * throws ClassCastException.
     */
    val type: Type =
        (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]

    /**
     * For List<String>, this gives List. Type variables and wildcards fall back to Any.
     */
    @Suppress("UNCHECKED_CAST")
    val rawType: Class<in T>
        get() = when (val t = type) {
            is Class<*> -> t as Class<in T>
            is ParameterizedType -> t.rawType as Class<in T>
            else -> Any::class.java as Class<in T>
        }
}
