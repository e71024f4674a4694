package com.ss.android.ugc.aweme.tv.profilev2

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import backend.Passport
import com.bytedance.android.aweme.lite.launch.Launcher
import com.bytedance.sdk.account.core.AccountDbHelper
import com.bytedance.sdk.account.login.LoginResultData
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.tv.account.business.login.LoginCallback
import com.ss.android.ugc.aweme.tv.account.business.login.LoginOtpHandler
import com.ss.android.ugc.aweme.tv.account.business.login2.AccountLoginManager
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.splash.SplashVariants
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Test support for the part's shell tests: the backend replacement on this machine, the launcher
 * activity started as the shell tests start it (splash ended), a viewer signed in with the phone
 * code as the login screen does, and the main looper idled until what the code sets last is there.
 */
class ProfileShell : AutoCloseable {
    val server: BackendServer = BackendServer.startForApp()
    private var controller: ActivityController<MainTvActivity>? = null

    fun start(): MainTvActivity {
        ForceLoginCheck.disableForceLoginCheck()
        controller = Robolectric.buildActivity(MainTvActivity::class.java).setup()
        idle()
        if (SplashVariants.currentSplash != null) {
            post("splash_screen_video_finished", null)
        }
        return controller!!.get()
    }

    fun activity(): MainTvActivity = controller!!.get()

    fun profiles(): backend.Profiles = backend.Profiles.of(server)

    /** Signs [uid] in with the phone code, as the login screen does. */
    fun signIn(uid: String) {
        val handler = LoginOtpHandler(AccountLoginManager())
        var code: String? = null
        var result: LoginResultData? = null
        handler.setListener(object : LoginCallback {
            override fun onLoginSuccess(loginResult: LoginResultData?) { result = loginResult }
            override fun onFinish() {}
            override fun onCancel() {}
            override fun onPhoneCode(s: String?) { code = s }
        })
        handler.start()
        waitFor { code != null }
        Passport.of(server).confirmOtp(code, uid)
        handler.resend()
        waitFor { result != null }
        handler.reset()
        assertEquals(uid, AccountService2.userService().getCurUserId())
    }

    fun post(command: String, args: Bundle?) {
        MainTvActivity.getFeedViewModel()!!.navigationLiveData.value = FeedViewModel.createStatus(command, args)
        idle()
    }

    fun key(code: Int) {
        Launcher.pressKey(activity(), code)
        idle()
    }

    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Idles the main looper (network replies come on other threads) until [condition] holds. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    override fun close() {
        controller?.pause()?.stop()?.destroy()
        for (uid in AccountService2.userService().allUidList()) {
            AccountDbHelper.getInstance(RuntimeEnvironment.getApplication()).remove(uid)
            Passport.of(server).endSessions(uid)
        }
        server.close()
    }

    companion object {
        /** The visible texts under [view], in layout order. */
        fun texts(view: View?): List<String> {
            val out = mutableListOf<String>()
            fun collect(v: View) {
                if (v.visibility != View.VISIBLE) return
                if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
                if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
            }
            view?.let { collect(it) }
            return out
        }

        /** The visible TextView under [view] that shows [text]. */
        fun findText(view: View?, text: String): TextView? {
            if (view == null || view.visibility != View.VISIBLE) return null
            if (view is TextView && view.text.toString() == text) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
            return null
        }

        /** The first view of [type] under [view]. */
        fun <T : View> find(view: View?, type: Class<T>): T? {
            if (view == null) return null
            if (type.isInstance(view)) return type.cast(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
            return null
        }
    }
}
