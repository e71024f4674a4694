/*
 * Writing side of a view size counter: count up, or invalidate it with a cause.
 */
package com.bytedance.otis.ultimate.inflater.counter

interface ViewSizeCounterProducer {

    fun increment()

    fun invalidate(throwable: Throwable)

}
