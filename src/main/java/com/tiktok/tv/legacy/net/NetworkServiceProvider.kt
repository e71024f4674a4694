package com.tiktok.tv.legacy.net

import com.ss.android.ugc.aweme.network.INetwork
import com.ss.android.ugc.aweme.network.NetworkInitListener
import com.ss.android.ugc.aweme.network.NetworkParams
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Hands out the app's one network stack. Its start runs the security step, then the HTTP step,
 * on the calling thread; [INetwork.waitTTNetInit] waits (at most [WAIT_SECONDS]) until the start
 * has run, so an HTTP client made early doesn't go out before the stack is set up.
 */
object NetworkServiceProvider {
    private const val WAIT_SECONDS = 10L

    private val network = object : INetwork {
        private val started = CountDownLatch(1)

        override fun init(networkParams: NetworkParams, listener: NetworkInitListener) {
            try {
                listener.onSecInit(networkParams)
                listener.onTtNetInit(networkParams)
            } finally {
                started.countDown()
            }
        }

        override fun waitTTNetInit() {
            try {
                started.await(WAIT_SECONDS, TimeUnit.SECONDS)
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
            }
        }
    }

    @JvmStatic
    fun getNetwork(): INetwork = network
}
