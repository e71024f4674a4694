/*
 * Contract for a service that preloads with a completion lambda, reports isInit, takes an
 * AccuracyFetcher, and adds or removes InitCallback listeners.
 */
package com.bytedance.pumbaa.bpea.adapter.api

interface IBPEAService {

    fun preloadBpea(initFinished: () -> Unit)

    fun setAccuracyFetcher(fetcher: AccuracyFetcher)

    fun isInit(): Boolean

    fun registerInitCallback(callback: InitCallback)

    fun unregisterInitCallback(callback: InitCallback)

}
