package com.bytedance.jedi.model.binding

import com.bytedance.jedi.model.cache.DataCache
import com.bytedance.jedi.model.config.Spec
import com.bytedance.jedi.model.diff.Item
import com.bytedance.jedi.model.diff.ObservedPairMapper

/**
 * Contract for binding one data cache to another
 */
interface Binding {
    
    /**
     * Binds the source cache to the target cache according to the spec
     */
    fun <K : Any, V : Any, K1 : Any, V1 : Any> bind(
        source: DataCache<K, V>,
        target: DataCache<K1, V1>,
        spec: Spec<K, V, K1, V1>
    ): Item = ObservedPairMapper(source, target, spec).observe()
}
