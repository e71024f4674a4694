package com.bytedance.jedi.model.binding

import com.bytedance.jedi.model.cache.DataCache
import com.bytedance.jedi.model.config.Spec
import com.bytedance.jedi.model.diff.Collector
import com.bytedance.jedi.model.diff.Item

/**
 * Base implementation for binding two data caches
 */
abstract class Binder : Base(), Binding, Item {
    
    /**
     * bind is final, so every Item created by the default Binding.bind is always added here and
     * subclasses cannot skip this step.
     */
    private val results = Collector()
    
    /**
     * Bind function to create and collect bindings
     */
    final override fun <K : Any, V : Any, K1 : Any, V1 : Any> bind(
        source: DataCache<K, V>,
        target: DataCache<K1, V1>,
        spec: Spec<K, V, K1, V1>
    ): Item = super.bind(source, target, spec).also { results.add(it) }
}
