package com.bytedance.ies.bullet.core.params

/**
 * Lazy param loading: a dispatcher hands its source to the resolver instead of parsing every
 * param, and a param asks the resolver to fill it when it is first read.
 */
interface ParamResolver {

    /** Keeps [input] (of class [c]) as a source for later reads. */
    fun <R : Any> resolve(c: Class<R>, input: R)

    /** Fills [param] from the sources kept so far. */
    fun resolve(param: ParamValue<*>)
}
