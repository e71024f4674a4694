/*
 * Routes one input object to every ParamValue in handlers, choosing among three paths. The first
 * path uses lazy loading through a ParamResolver. The second uses a registered converter. The
 * third passes the raw input to each handler.
 */
package com.bytedance.ies.bullet.core.params

import com.bytedance.ies.bullet.core.Experiments
import com.bytedance.ies.bullet.core.base.handler.EventHandler
import kotlin.jvm.functions.Function1

abstract class TypeDispatcher {
    abstract val handlers: List<ParamValue<*>>
    /**
     * Set after the first lazy dispatch, so each handler gets the resolver as its listener once
     * per dispatcher instance.
     */
    private var dispatched: Boolean = false
    private val converters: MutableMap<Class<*>, Function1<*, ConvertedValue<*>>> =
        mutableMapOf()

    internal fun <R : Any> dispatch(
            c: Class<R>,
            input: R,
            eventHandler: EventHandler? = null
    ) {
        // With lazy parameter loading enabled, the resolver takes the value instead of the handlers
        val lazyParamResolve = eventHandler?.get(Experiments::class.java)?.let {
            // With no event handler, no Experiments, the flag off, or no ParamResolver,
            // lazyParamResolve is null and dispatch falls through to the converter path.
            if (it.lazyLoadParams) {
                eventHandler
            } else {
                null
            }
        }?.get(ParamResolver::class.java)
        if (lazyParamResolve != null) {
            lazyParamResolve.resolve(c, input)
            dispatchOnce(lazyParamResolve)
            return
        }
        // Converters are looked up by the exact class c. A missing converter, or one that returns
        // null, leads to the raw parse below.
        converters[c]
            ?.let {
                it as? Function1<R, ConvertedValue<*>?>
            }
            ?.invoke(input)
            ?.let {
                for (paramValue in handlers) {
                    paramValue.parse(it.type as Class<Any?>, it.value)
                }
                // Returning here keeps the handlers from parsing the raw input a second time.
                return
            }
        for (paramValue in handlers) {
            paramValue.parse(c, input)
        }
    }

    private fun dispatchOnce(
            resolver: ParamResolver
    ) {
        if (!dispatched) {
            for (paramValue in handlers) {
                paramValue.setListener(resolver)
            }
            dispatched = true
        }
    }
}
