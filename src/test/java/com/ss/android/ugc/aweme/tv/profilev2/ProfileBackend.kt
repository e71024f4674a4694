package com.ss.android.ugc.aweme.tv.profilev2

import backend.BackendServer
import com.bytedance.retrofit2.d.a_2
import com.bytedance.ttnet.http.TTNetInterceptors
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers

/**
 * Test support for the profile part's tests: the backend replacement on this machine with the
 * app's hosts pointed at it, a signed-in viewer (its session token on every request, as the
 * account stack sends it), and Rx running on the calling thread so results can be awaited.
 */
class ProfileBackend(viewer: String?) : AutoCloseable {
    val server: BackendServer = BackendServer.startForApp()
    private val session: a_2? = viewer?.let { uid ->
        val token = "session-$uid"
        server.state().addSession(token, uid)
        a_2 { chain -> chain.a(chain.a().m().addHeader("x-tt-token", token).a()) }
    }

    init {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        session?.let { TTNetInterceptors.addInterceptor(it) }
    }

    fun profiles(): backend.Profiles = backend.Profiles.of(server)

    override fun close() {
        session?.let { TTNetInterceptors.removeInterceptor(it) }
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        server.close()
    }
}
