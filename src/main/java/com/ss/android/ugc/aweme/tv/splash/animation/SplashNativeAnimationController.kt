/*
 * Builds a full-screen black splash with a logo image and a text image side by side, then plays
 * one animation in which the logo slides right and grows while the text slides left. Sizes and
 * offsets come from an AnimationConfig given in 1920-pixel-wide units and scaled to the real
 * screen width. createView must run before bindView, because bindView animates the two image views
 * that createView stores. When the animation starts, a sync-barrier token, a frame counter and
 * thread boosting begin. When it ends, the measured frames per second go to the metrics reporter
 * and the end callback gets the elapsed milliseconds.
 */
package com.ss.android.ugc.aweme.tv.splash.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.FrameLayout
import android.widget.ImageView
import bolts.Task
import androidx.core.view.animation.PathInterpolatorCompat
import com.bytedance.common.jato.threads.ThreadBooster
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.exp.perf.StartupProcessReAlignNewSplashFrameDropExp
import com.ss.android.ugc.aweme.tv.splash.SplashDrawableCache
import com.ss.android.ugc.aweme.tv.splash.metrics.SplashMetrics

class SplashNativeAnimationController(
    private val statsReporter: SplashMetrics,
    private val onStartCallback: () -> Unit,
    private val onEndCallback: (duration: Long) -> Unit,
    private val config: AnimationConfig
) : SplashViewBase(onStartCallback, onEndCallback) {

    /**
     * Widths, heights and left margins place the two images, all in units of a 1920-pixel-wide
     * screen; the two move lengths are horizontal travel distances, positive meaning rightwards.
     */
    data class AnimationConfig private constructor(
        val leftImageWidth: Float = 400f,
        val leftImageHeight: Float = 140f,
        val rightTextWidth: Float = 400f,
        val rightTextHeight: Float = 100f,
        val leftLogoLeftMargin: Float = 420f,
        val rightTextLeftMargin: Float = 820f,
        val logoRightMoveLength: Float = 110f,
        val textLeftMoveLength: Float = -240f
    ) {
        companion object {
            /**
             * Same values as the constructor defaults: the logo spans 420 to 820 and the text
             * starts at 820, so on a 1920 screen the logo ends exactly where the text begins.
             */
            val ZERO =
                AnimationConfig(
                    leftImageWidth = 400f,
                    leftImageHeight = 140f,
                    rightTextWidth = 400f,
                    rightTextHeight = 100f,
                    leftLogoLeftMargin = 420f,
                    rightTextLeftMargin = 820f,
                    logoRightMoveLength = 110f,
                    textLeftMoveLength = -240f
                )

            /**
             * Larger images: the 500-wide logo spans 320 to 820, again ending where the text
             * begins; on a 1280-wide screen that logo is 500 / 1920 * 1280 ≈ 333 px wide.
             */
            val DEFAULT =
                AnimationConfig(
                    leftImageWidth = 500f,
                    leftImageHeight = 175f,
                    rightTextWidth = 500f,
                    rightTextHeight = 125f,
                    leftLogoLeftMargin = 320f,
                    rightTextLeftMargin = 820f,
                    logoRightMoveLength = 120f,
                    textLeftMoveLength = -320f
                )
        }
    }

    /**
     * Read once, on first use by toScreenPx, from the application context's display metrics rather
     * than from the view's measured size.
     */
    private val screenWidth by lazy { ScreenWidthSupplier.readScreenWidth() }

    private val screenHeight by lazy { ScreenHeightSupplier.readScreenHeight() }

    // Config values are given for a 1920px-wide screen.
    private fun Float.toScreenPx() = this / 1920f * screenWidth

    /**
     * Assigned only in createView; reading either one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var leftView: ImageView
    private lateinit var rightView: ImageView

    /**
     * Final logo scale on both axes; with the default pivot at the view centre, a 500 px logo
     * grows to 750 px, spreading 125 px on each side.
     */
    private val scaleFactor: Float = 1.50f

    private val durationMillis: Long = 1333L

    /**
     * Cubic Bezier from (0,0) to (1,1) with control points (0.87,0) and (0.13,1): motion starts
     * slowly, rushes through the middle and settles slowly.
     */
    private val interpolator: Interpolator = PathInterpolatorCompat.create(0.87f, 0.0f, 0.13f, 1f)

    /**
     * Token returned by postSyncBarrier, kept so stopFrameRateCapture can pass the same value
     * back; null while no capture is running.
     */
    private var perfToken: Int? = null

    fun startFrameRateCapture() {
        perfToken = SyncBarrierHelper.postSyncBarrier()
    }

    /**
     * Called both from the delayed task in onAnimationStart and from onAnimationEnd; the token is
     * cleared, so whichever call runs second passes null.
     */
    fun stopFrameRateCapture() {
        SyncBarrierHelper.removeSyncBarrier(perfToken)
        perfToken = null
    }

    /**
     * Wall-clock start set in onAnimationStart; onAnimationEnd subtracts it to get the reported
     * duration.
     */
    private var startTime = 0L

    private val boostThreadNames =
        arrayOf(
            "play_thread_0",
            "play_thread_1",
            "APM_light-weight-task",
            "APM6-LIGHT_WEIGHT",
            "mdl_log_handler"
        )

    /**
     * Each of the three experiment flags independently enables one kind of ThreadBooster call
     * lasting expectedDuration milliseconds, so none, some or all of them may run.
     */
    private fun boostThreads(expectedDuration: Long) {
        val options = StartupProcessReAlignNewSplashFrameDropExp.getOptions()
        if (options.isNamedThreadBoostEnabled()) {
            ThreadBooster.getInstance().boostThreads(expectedDuration, boostThreadNames)
        }
        if (options.isThreadBoostEnabled()) {
            ThreadBooster.getInstance().boost(expectedDuration)
        }
        if (options.isExtraBoostEnabled()) {
            ThreadBooster.getInstance().boostExtra(expectedDuration)
        }
    }

    /**
     * Both drawables are loaded through SplashDrawableCache with the application context, while
     * the views themselves are built with the given context.
     */
    override fun createView(context: Context): View {
        val leftDrawable = SplashDrawableCache.load(
            R.drawable.splash_new_design_left,
            AppContextHolder.getContext(),
            true
        )
        val rightDrawable = SplashDrawableCache.load(
            R.drawable.splash_new_design_right,
            AppContextHolder.getContext(),
            true
        )

        return FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // Both images are vertically centred and placed only by their left margin; for
            // example, with ZERO on a 1280 screen the logo is 266 px wide and 93 px tall, at
            // margin 280.
            ImageView(context).also { v ->
                v.layoutParams = FrameLayout.LayoutParams(
                    config.leftImageWidth.toScreenPx().toInt(),
                    config.leftImageHeight.toScreenPx().toInt()
                ).apply {
                    gravity = Gravity.CENTER_VERTICAL
                    leftMargin = config.leftLogoLeftMargin.toScreenPx().toInt()
                }
                v.setImageDrawable(leftDrawable)
                leftView = v
            }

            ImageView(context).also { v ->
                v.layoutParams = FrameLayout.LayoutParams(
                    config.rightTextWidth.toScreenPx().toInt(),
                    config.rightTextHeight.toScreenPx().toInt()
                ).apply {
                    gravity = Gravity.CENTER_VERTICAL
                    leftMargin = config.rightTextLeftMargin.toScreenPx().toInt()
                }
                v.setImageDrawable(rightDrawable)
                rightView = v
            }

            // The logo is added last so it is drawn above the text.
            addView(rightView)
            addView(leftView)

            setBackgroundColor(Color.BLACK)
        }
    }

    /**
     * Move lengths are scaled like sizes: with DEFAULT on a 1920 screen the logo moves 120 px
     * right and the text 320 px left.
     */
    override fun bindView(context: Context) {
        val rightLength = config.logoRightMoveLength.toScreenPx()
        val leftLength = config.textLeftMoveLength.toScreenPx()
        // The returned flag decides whether onAnimationEnd calls restoreAnimations.
        val toRestore = AnimatorDurationScale.disableAnimations()
        val frameDropCounter = FrameCounter()
        // Hardware layers are kept only for the animation's length and set back to LAYER_TYPE_NONE
        // in onAnimationEnd.
        leftView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        rightView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        val animators =
            listOf(
                ObjectAnimator.ofFloat(leftView, "translationX", 0f, rightLength),
                ObjectAnimator.ofFloat(rightView, "translationX", 0f, leftLength),
                ObjectAnimator.ofFloat(leftView, "scaleX", 1f, scaleFactor),
                ObjectAnimator.ofFloat(leftView, "scaleY", 1f, scaleFactor)
            )
        // Each child gets the same curve, no repeat and the same duration, so all four finish
        // together.
        animators.forEach { a ->
            a.interpolator = interpolator
            a.repeatCount = 0
            a.duration = durationMillis
        }

        val animator = AnimatorSet()
        animator.playTogether(animators)
        // The set's duration is also applied to every child animator.
        animator.duration = durationMillis
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            // Capture stops and frames are read before the duration is measured, so the rate
            // covers start to end; for example, 80 frames over 1333 ms gives 80 / 1.333 ≈ 60.
            override fun onAnimationEnd(animation: Animator?) {
                stopFrameRateCapture()
                val frameCounter = frameDropCounter.stop()
                println("SplashNativeAnimationController actual frames: $frameCounter")

                leftView.setLayerType(View.LAYER_TYPE_NONE, null)
                rightView.setLayerType(View.LAYER_TYPE_NONE, null)
                val duration = System.currentTimeMillis() - startTime
                // toInt truncates the rate toward zero.
                statsReporter.setAnimationFramesPerSecond(
                    (frameCounter / (duration / 1000f)).toInt()
                )

                onEndCallback.invoke(duration)
                if (toRestore) {
                    AnimatorDurationScale.restoreAnimations()
                }
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            // The delayed task runs stopFrameRateCapture on the UI thread after durationMillis,
            // independently of onAnimationEnd.
            override fun onAnimationStart(animation: Animator?) {
                startFrameRateCapture()
                boostThreads(durationMillis)
                // Also stop the capture once the animation duration has passed.
                Task.delay(durationMillis).continueWith({ _ ->
                    stopFrameRateCapture()
                }, Task.UI_THREAD_EXECUTOR)

                // The counter and startTime are set after boosting and scheduling, just before the
                // start callback runs.
                frameDropCounter.start()
                startTime = System.currentTimeMillis()
                onStartCallback.invoke()
            }
        })
        animator.start()
    }

    /**
     * Supplies the display width in pixels as a Float for the lazy screenWidth.
     */
    private object ScreenWidthSupplier {
        fun readScreenWidth(): Float {
            val resources = AppContextHolder.getContext().resources
            return resources.displayMetrics.widthPixels.toFloat()
        }
    }

    /**
     * Works like ScreenWidthSupplier but reads the display height.
     */
    private object ScreenHeightSupplier {
        fun readScreenHeight(): Float {
            val resources = AppContextHolder.getContext().resources
            return resources.displayMetrics.heightPixels.toFloat()
        }
    }
}
