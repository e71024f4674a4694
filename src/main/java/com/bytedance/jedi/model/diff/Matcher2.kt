package com.bytedance.jedi.model.diff

/**
 * Predicate over a single value
 */
fun interface Matcher2<T : Any> {
    
    /**
     * As the single abstract method of a fun interface, it lets a Kotlin lambda stand in for a
     * Matcher2.
     */
    fun matches(condition: T): Boolean
}
