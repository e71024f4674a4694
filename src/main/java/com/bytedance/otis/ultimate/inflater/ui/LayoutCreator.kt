package com.bytedance.otis.ultimate.inflater.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * LayoutCreator: create one render root tree in lifecycle.
 */
interface LayoutCreator {

    fun addOneShortInvalidateListener(listener: InvalidateListener)

    /**
     * called when backup-thread finish creation, if using asyncCreate.
     */
    fun invalidate()

    fun getRootViewCreator(): ViewCreator?

    fun tryCreateView(context: Context)

    /**
     *  must called in main thread
     */
    @Throws(InterruptedException::class)
    fun getView(context: Context?, parent: ViewGroup, attachToRoot: Boolean): View


    /**
     * Functional interface, so callers can pass a lambda.
     */
    fun interface InvalidateListener {

        /**
         * Called when an invalidate operation happened at backup thread,
         * used to remind main thread to handle with this change and reloading.
         */
        fun onInvalidate()

    }


    interface Factory {

        /**
         * CreationSpecUtils reads a null orientation as not landscape and a null inflater class as
         * the caller's default.
         */
        fun create(creationSpec: CreationSpec): LayoutCreator

        interface CreationSpec {

            val orientation: Int?

            val appCompatViewInflaterClass: String?
        }

    }

}
