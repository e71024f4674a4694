package com.bytedance.ies.bullet.core.params

/**
 * Keeps the sources in the order they came; a param is parsed from each of them in turn, so a
 * later source fills what an earlier one left unset.
 */
class DefaultParamResolver : ParamResolver {

    private val sources: MutableList<Pair<Class<*>, Any>> = mutableListOf()

    override fun <R : Any> resolve(c: Class<R>, input: R) {
        synchronized(sources) {
            sources.add(c to input)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun resolve(param: ParamValue<*>) {
        val current = synchronized(sources) { sources.toList() }
        for ((c, input) in current) {
            param.parse(c as Class<Any>, input)
        }
    }
}
