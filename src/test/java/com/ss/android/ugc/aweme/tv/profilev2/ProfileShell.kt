package com.ss.android.ugc.aweme.tv.profilev2

import backend.BackendServer
import backend.Passport
import androidx.test.platform.app.InstrumentationRegistry
import com.bytedance.android.aweme.lite.launch.Shell
import com.bytedance.sdk.account.core.AccountDbHelper
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.splash.SplashVariants
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/**
 * Test support for the part's shell tests: the backend replacement on this machine and the launcher
 * activity started as the shell tests start it (splash ended); the rest is in Shell.
 */
class ProfileShell : AutoCloseable {
    val server: BackendServer = BackendServer.startForApp()
    private var controller: ActivityController<MainTvActivity>? = null

    /** [remote]: as on a TV, not in touch mode, so the remote's keys move the focus. */
    fun start(remote: Boolean = false): MainTvActivity {
        ForceLoginCheck.disableForceLoginCheck()
        if (remote) InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        controller = Robolectric.buildActivity(MainTvActivity::class.java).setup()
        Shell.idle()
        if (SplashVariants.currentSplash != null) {
            Shell.post("splash_screen_video_finished")
        }
        return controller!!.get()
    }

    fun profiles(): backend.Profiles = backend.Profiles.of(server)

    override fun close() {
        controller?.pause()?.stop()?.destroy()
        for (uid in AccountService2.userService().allUidList()) {
            AccountDbHelper.getInstance(RuntimeEnvironment.getApplication()).remove(uid)
            Passport.of(server).endSessions(uid)
        }
        server.close()
    }
}
