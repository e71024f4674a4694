package com.bytedance.servicehub

/**
 * Marks a service that can ask to be skipped while [ServiceLocator] iterates over the services of a type.
 */
interface Placeholder {
    /**
     * Returning true makes the iterator step past this index without yielding it.
     */
    fun shouldSkip(): Boolean
}
