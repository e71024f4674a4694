package com.bytedance.jedi.model.config

/**
 * A specification for data mapping operations
 */
sealed class Spec<K : Any, V : Any, K1 : Any, V1 : Any> {

    /**
     * Filtered spec for filtering and combining
     */
    class Filtered<K : Any, V : Any, K1 : Any, V1 : Any>(
        val predicate: (V, V1) -> Boolean = { _, _ -> true },
        val combiner: (V, V1) -> V1 = { _, new -> new }
    ) : Spec<K, V, K1, V1>()
    
    /**
     * Expanded spec for one-to-many relationships
     */
    class Expanded<K : Any, V : Any, K1 : Any, V1 : Any>(
        val expander: (V) -> List<Pair<K1, V1>> = { emptyList() },
        val merger: (V1, V1) -> V1 = { a, _ -> a }
    ) : Spec<K, V, K1, V1>()
    
    /**
     * Keyed spec for key transformation
     */
    class Keyed<K : Any, V : Any, K1 : Any, V1 : Any>(
        val keyMapper: (K, V) -> K1 = { k, _ -> k as? K1 ?: throw RuntimeException() },
        val valueCombiner: (K, V?, V1) -> V1? = { _, v, _ -> v?.let { it as? V1 ?: throw RuntimeException() } }
    ) : Spec<K, V, K1, V1>()
    
    /**
     * create always returns a Keyed spec. valueCombiner has no default here, so every caller must
     * supply one. When keyMapper is omitted, the source key is reused as the target key.
     */
    companion object {
        /**
         * Helper to create specs
         */
        fun <K : Any, V : Any, K1 : Any, V1 : Any> create(
            keyMapper: (K, V) -> K1 = { k, _ -> k as? K1 ?: throw RuntimeException() },
            valueCombiner: (K, V?, V1) -> V1?
        ): Spec<K, V, K1, V1> = Keyed(keyMapper, valueCombiner)
    }
}
