/*
 * Reading side of a view size counter: a finished flag plus an interruptible blocking wait.
 */
package com.bytedance.otis.ultimate.inflater.counter

internal interface ViewSizeCounterConsumer {

    val isFinished: Boolean

    @Throws(InterruptedException::class)
    fun waitToFinish()

}
