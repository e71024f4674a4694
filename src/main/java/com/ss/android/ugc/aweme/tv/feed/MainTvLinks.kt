package com.ss.android.ugc.aweme.tv.feed

import android.util.Log
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.SideNavFragmentV2
import java.lang.reflect.Method

/**
 * MainTvActivity's links to the shell pieces whose own dependencies (the login, age gate, player,
 * feed and compliance parts) are not all in the build yet: the key handler ([MainTvKeyHandler]),
 * the nav bar ([com.ss.android.ugc.aweme.tv.feed.ui.NavBarController]), the splash
 * ([com.ss.android.ugc.aweme.tv.splash.SplashVariants]), the launch mode ([LaunchModeResolver]) and
 * the exit dialog ([ExitConfirmDialogFragment]) and the startup realignment flag
 * (StartupProcessReAlignExp). Each is looked up by name once; when it is in the
 * build the activity uses it, otherwise the activity does the plain thing itself (see the callers).
 * Once those parts are in, the activity can call them directly and this object goes.
 */
internal object MainTvLinks {
    private const val TAG = "MainTvLinks"
    private const val PKG = "com.ss.android.ugc.aweme.tv"

    private fun classOrNull(name: String): Class<*>? = try {
        Class.forName(name)
    } catch (e: ClassNotFoundException) {
        null
    } catch (e: LinkageError) {
        Log.w(TAG, "$name can't be loaded", e)
        null
    }

    private fun Method.callOrNull(target: Any?, vararg args: Any?): Any? = try {
        invoke(target, *args)
    } catch (e: java.lang.reflect.InvocationTargetException) {
        throw e.targetException
    }

    /** The splash fragment of this start (SplashVariants.currentSplash), or null without a splash. */
    fun currentSplash(): Fragment? {
        val c = classOrNull("$PKG.splash.SplashVariants") ?: return null
        return c.getMethod("getCurrentSplash").callOrNull(null) as? Fragment
    }

    /** LaunchModeResolver.resolveLaunchMode() by name (FYP, LOGIN_SPLASH, MULTI_ACCOUNT); FYP without it. */
    fun resolveLaunchMode(): String {
        val c = classOrNull("$PKG.feed.LaunchModeResolver") ?: return "FYP"
        val resolver = c.getField("INSTANCE").get(null)
        return (c.getMethod("resolveLaunchMode").callOrNull(resolver) as Enum<*>).name
    }

    /** LaunchModeResolver.isSkipStartupAnimation, or the same check on the action without it. */
    fun isSkipStartupAnimation(intent: android.content.Intent?): Boolean {
        val c = classOrNull("$PKG.feed.LaunchModeResolver")
            ?: return intent?.action == MainTvActivity.ACTION_SKIP_STARTUP_ANIMATION
        return c.getMethod("isSkipStartupAnimation", android.content.Intent::class.java)
            .callOrNull(null, intent) as Boolean
    }

    /** StartupProcessReAlignExp.isEnabled() (this start's layout mode); false without it. */
    fun isStartupRealignEnabled(): Boolean {
        val c = classOrNull("$PKG.exp.perf.StartupProcessReAlignExp") ?: return false
        return c.getMethod("isEnabled").callOrNull(c.getField("INSTANCE").get(null)) as Boolean
    }

    /** The exit confirmation dialog, or null when it is not in the build. */
    fun exitDialog(): androidx.fragment.app.DialogFragment? {
        val c = classOrNull("$PKG.feed.ExitConfirmDialogFragment") ?: return null
        return c.getConstructor().newInstance() as androidx.fragment.app.DialogFragment
    }

    /** MainTvKeyHandler(fragmentManager, activity, viewModel). */
    class KeyHandler(private val target: Any, c: Class<*>) {
        private val down = c.getMethod("handleKeyDown", Int::class.javaPrimitiveType, KeyEvent::class.java)
        private val up = c.getMethod("handleKeyUp", Int::class.javaPrimitiveType, KeyEvent::class.java)
        private val back = c.getMethod("handleBackPressed")

        fun handleKeyDown(keyCode: Int, event: KeyEvent) = down.callOrNull(target, keyCode, event) as Boolean
        fun handleKeyUp(keyCode: Int, event: KeyEvent) = up.callOrNull(target, keyCode, event) as Boolean
        fun handleBackPressed() = back.callOrNull(target) as Boolean
    }

    fun keyHandler(fm: FragmentManager, activity: MainTvActivity, viewModel: FeedViewModel): KeyHandler? {
        val c = classOrNull("$PKG.feed.MainTvKeyHandler") ?: return null
        val target = c.getConstructor(FragmentManager::class.java, MainTvActivity::class.java, FeedViewModel::class.java)
            .newInstance(fm, activity, viewModel)
        return KeyHandler(target, c)
    }

    /** NavBarController(context, container, viewModel). */
    class NavBar(private val target: Any, private val c: Class<*>) {
        fun flushPending() {
            c.getMethod("flushPending").callOrNull(target)
        }

        fun applyTagWhenReady(tag: String) {
            c.getMethod("applyTagWhenReady", String::class.java).callOrNull(target, tag)
        }

        fun updateProfileWhenReady() {
            c.getMethod("updateProfileWhenReady").callOrNull(target)
        }

        fun addCategoryBarWhenReady(fragment: SideNavFragmentV2, fm: FragmentManager) {
            c.getMethod("addCategoryBarWhenReady", SideNavFragmentV2::class.java, FragmentManager::class.java)
                .callOrNull(target, fragment, fm)
        }
    }

    fun navBar(activity: MainTvActivity, container: ViewGroup, viewModel: FeedViewModel): NavBar? {
        val c = classOrNull("$PKG.feed.ui.NavBarController") ?: return null
        val target = c.getConstructor(android.content.Context::class.java, ViewGroup::class.java, FeedViewModel::class.java)
            .newInstance(activity, container, viewModel)
        return NavBar(target, c)
    }
}
