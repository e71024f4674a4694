/*
 * Receives a network event's start, result or error along with its emitter.
 */
package com.bytedance.helios.network.dispatch

interface NetworkCallback<T> {
    fun onBegin(emitter: EventEmitter<T>)

    fun onResult(emitter: EventEmitter<T>, data: T)

    fun onError(emitter: EventEmitter<T>, data: T)
}
