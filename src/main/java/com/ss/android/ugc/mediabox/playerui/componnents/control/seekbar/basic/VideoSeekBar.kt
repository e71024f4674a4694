/*
 * Implements a seek bar view that switches among four looks (default, active, dragging, frozen)
 * through a SeekBarStateMachine, applying each SeekBarStyle by recoloring or replacing layers of
 * one LayerDrawable and the thumb. Horizontal moves beyond the touch slop become relative drags:
 * reset() starts tracking and dispatches DRAG, and release() dispatches RELEASE and posts a timer
 * that later dispatches TIMEOUT. The state machine calls back into newState, which either animates
 * toward the target style with a ValueAnimator or applies it at once, then informs stateNotifier.
 * Drag start, drag stop and progress reach outside listeners through the
 * SeekBarProgressDispatcher, which is the only platform change listener.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import com.ss.android.ugc.aweme.player.sdk.PlayerLog
import com.ss.android.ugc.mediabox.playerui.R
import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.helper.CompositeSeekRangeListener
import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.helper.SeekBarProgressDispatcher
import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.settings.LineStyle
import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.settings.ProgressStyle
import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.settings.SeekBarConfig
import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.settings.SeekBarStyle
import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.settings.StyleFactory
import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.settings.ThumbStyle
import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.settings.ThumbStyle2
import com.ss.android.ugc.mediabox.util.DebugUtils
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Only the two-argument constructor is public, so every instance reaches the private constructor
 * with defStyleAttr 0.
 */
class VideoSeekBar
private constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    AppCompatSeekBar(context, attrs, defStyleAttr), SeekBarView {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    companion object {
        private val TAG = DebugUtils.buildTag("VideoSeekBar")

        /**
         * Keeps the thumb's horizontal bounds and moves it vertically to [topBound].
         */
        @JvmStatic
        private fun positionThumb(
            parentWidth: Int,
            drawable: Drawable,
            scale: Float,
            topBound: Int
        ) {
            val height = drawable.intrinsicHeight
            val top: Int
            val bottom: Int
            // Integer.MIN_VALUE means no target top, so the current vertical bounds are kept.
            // Otherwise the height comes from the intrinsic height: a thumb 24 tall with topBound
            // 4 gets top 4 and bottom 28. Left and right are always kept.
            if (topBound == Integer.MIN_VALUE) {
                val bounds: Rect = drawable.bounds
                top = bounds.top
                bottom = bounds.bottom
            } else {
                top = topBound
                bottom = top + height
            }
            drawable.setBounds(drawable.bounds.left, top, drawable.bounds.right, bottom)
        }

        // Runs on every animator frame. It blends the two styles by the animated fraction and
        // applies the blend immediately.
        private fun interpolateConfig(
            fromStyle: SeekBarStyle,
            sourceStyle: SeekBarStyle,
            thiz: VideoSeekBar,
            valueAnimator: ValueAnimator
        ) {
            val newConfig = StyleFactory.interpolate(
                fromStyle,
                sourceStyle,
                valueAnimator.animatedValue as Float
            )
            thiz.applyStyleConfig(newConfig)
            // applyStyleConfig has just recorded the blend. On the last frame (fraction 1) that
            // record is replaced by the target style itself, so a later animation copies the exact
            // target rather than a blended copy.
            thiz.mCurrentSeekbarConfig = if ((valueAnimator.animatedValue as Float) >= 1) {
                sourceStyle
            } else newConfig
        }
    }

    private val progressId: Int = android.R.id.progress
    private val secondaryProgressId: Int = android.R.id.secondaryProgress
    private val backgroundId: Int = android.R.id.background
    // When false, newState ignores state changes, and reset/release neither dispatch events nor
    // arm the timeout, so the style stays fixed.
    var multiStateStyle: Boolean = true
    // Delay in milliseconds between release() and the TIMEOUT event posted by timeoutRunnable.
    var durationOfReset = 2000L
    // Read in newState: true routes through animateState (animated for most transitions), false
    // through enterMode (instant).
    var useAnimation = true
    // When true, a tap without a drag does not pass the up event to the platform seek bar, so
    // tapping does not move progress.
    var forbidAnchorUpdate = false
    var thumbDrawable: Drawable? = null
    var bgDrawable: Drawable? = null
    var proDrawable: Drawable? = null
    var secondProDrawable: Drawable? = null

    // event, touch delta x
    var mapper: ((MotionEvent, Float) -> Int?)? = null
    // Extra painters run after the platform drawing in onDraw, each between a canvas save and
    // restore.
    var drawers = mutableSetOf<SeekBarComponent>()

    /** style currently applied*/
    var mCurrentSeekbarConfig: SeekBarStyle? = null
        // Written only inside the class, by applyConfig, applyStyleConfig and interpolateConfig.
        // animateToConfig copies it as the start point of an animation.
        private set

    /** full config applied through applyConfig*/
    var totalSeekbarConfig: SeekBarConfig? = null
    // Receives old and new visibility from setVisibility, only when the value actually changes.
    var onVisibilityChangeListener: SimVisibilityChangeListener? = null

    /** seekbar config in default state*/
    var defaultStyleConfig: SeekBarStyle? = null
        get() = field ?: StyleFactory.newStyle()

    /** seekbar config in pause shown*/
    var activeStyleConfig: SeekBarStyle? = null
        get() = field ?: StyleFactory.createInvertedStyle()

    /** seekbar config in drag*/
    var dragStyleConfig: SeekBarStyle? = null
        get() = field ?: StyleFactory.createGrayStyle()

    /** seekbar config in frozen state*/
    var frozenStyleConfig: SeekBarStyle? = null
        get() = field ?: StyleFactory.createMinimalStyle()

    // Both state getters read straight from the state machine; setState writes them directly.
    val state
        get() = stateMachine.state

    val previousState
        get() = stateMachine.previousState

    // The single LayerDrawable used as progressDrawable. Every style method mutates or replaces
    // its layers by id, so it must be non-null for any style to show.
    private var progressLayer: LayerDrawable? = null
    // Cancelled before each transition so that a running animation cannot overwrite the style of a
    // newer one.
    private var currentAnimator: Animator? = null

    /** flag of tracking touch*/
    private var tracking = false

    /** record down pos for clicking*/
    private var downX = -1f

    /** x of the previous touch event*/
    private var lastTouchX = 0f

    /** delta x related to last touch pos*/
    private var touchDeltaX = 0f

    /** consider this as click while seekbar's drag distance < touchSlop*/
    private var touchSlop = 0

    /** record that whether the touch event dispatch in seekbar*/
    private var touchStartedInside = false

    /** default center vertically*/
    private var centerVertically = false

    /** prevent set listener twice*/
    private var listenerAttached = false
    // Gates re-arming the timeout in release(). Set from applyConfig or setEnableTimeOut.
    private var enableTimeOut = true

    /** cleared when the reset timeout fires*/
    private var resumeByDragRelease = false
    // Installed as the platform change listener in init. It also forwards drag start and stop to
    // listeners added through addListener.
    private val dragHandler =
        SeekBarProgressDispatcher(this)
    private val stateNotifier =
        CompositeSeekRangeListener()
    // The machine is given newState as its callback. dispatchEvent feeds it events, while setState
    // bypasses it.
    private val stateMachine = SeekBarStateMachine(::newState)
    // Posted by release() and removed by reset() and by the PAUSE transition, so a new drag or a
    // pause cancels a pending return to the default look.
    private val timeoutRunnable = Runnable {
        dispatchEvent(SeekBarStateMachine.Event.TIMEOUT)
        resumeByDragRelease = false
    }

    // Reports the flag set through setResumeByDragRelease, not the touch tracking state; isFrozen
    // reports that.
    override fun isDragging(): Boolean = resumeByDragRelease

    // Attributes are read first so that the drawables exist. The dispatcher is attached next;
    // because setOnSeekBarChangeListener accepts only its first call, any listener set later is
    // ignored.
    init {
        initAttributes(context, attrs, defStyleAttr)
        setOnSeekBarChangeListener(dragHandler)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop

        thumbDrawable = ContextCompat.getDrawable(
            context,
            R.drawable.sb_default_seekbar_thumb
        )

        // The resource must be a LayerDrawable, or the cast throws during construction.
        progressLayer =
            ContextCompat.getDrawable(
                context,
                R.drawable.sb_default_seekbar_progress_layer
            ) as LayerDrawable

        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.mediabox_seekbar, 0, 0)

        // seekbar_mode defaults to 1, so multi-state styling is on unless the attribute sets
        // another value.
        multiStateStyle = ta.getInteger(R.styleable.mediabox_seekbar_seekbar_mode, 1) == 1
        durationOfReset = ta.getInt(R.styleable.mediabox_seekbar_seekbar_reset_duration, 2000).toLong()
        bgDrawable = ta.getDrawable(R.styleable.mediabox_seekbar_seekbar_bg_drawable)
        proDrawable = ta.getDrawable(R.styleable.mediabox_seekbar_seekbar_process_drawable)
        secondProDrawable = ta.getDrawable(R.styleable.mediabox_seekbar_seekbar_second_process_drawable)

        // A thumb from attributes replaces the default only when it is a GradientDrawable, because
        // the style code resizes and recolors only that type.
        val thumbDrawable: Drawable? = ta.getDrawable(
            R.styleable.mediabox_seekbar_seekbar_thumb_drawable
        )
        if (thumbDrawable is GradientDrawable) {
            this.thumbDrawable = thumbDrawable
        }
        // Recycled before the layers are applied. All needed values have already been copied into
        // fields.
        ta.recycle()

        applyDrawablesToLayers()
    }

    // Only layers with a non-null attribute drawable are replaced; the others keep the layer-list
    // resource. Reassigning progressDrawable and thumb makes the platform view pick up the
    // changes.
    private fun applyDrawablesToLayers() {
        bgDrawable?.let { progressLayer?.setDrawableByLayerId(backgroundId, it) }
        proDrawable?.let { progressLayer?.setDrawableByLayerId(progressId, it) }
        secondProDrawable?.let { progressLayer?.setDrawableByLayerId(secondaryProgressId, it) }
        progressDrawable = progressLayer
        thumb = thumbDrawable
    }

    /**
     * apply totalSeekbarConfig
     */
    override fun applyConfig(config: SeekBarConfig?) {
        // A null config changes nothing.
        config ?: return
        totalSeekbarConfig = config
        // The four SeekBarConfig styles fill the four state slots in this order: trackStyle for
        // default, progressStyle for active, bufferStyle for drag, thumbStyle for frozen.
        defaultStyleConfig = config.trackStyle
        activeStyleConfig = config.progressStyle
        dragStyleConfig = config.bufferStyle
        frozenStyleConfig = config.thumbStyle
        // The other config flags map one to one onto the fields below, and the default style is
        // applied last, without animation.
        mCurrentSeekbarConfig = defaultStyleConfig
        forbidAnchorUpdate = config.showLabel
        isEnabled = (config.keepOpen)
        multiStateStyle = (config.hoverEnabled)
        enableTimeOut = (config.animated)
        durationOfReset = (config.autoHideDelay)
        centerVertically = (config.locked)
        applyStyleConfig(defaultStyleConfig)
    }

    /**
     * apply a seekbar style
     */
    private fun applyStyleConfig(config: SeekBarStyle?) {
        // Records the style first so that interpolateConfig and animateToConfig see it.
        mCurrentSeekbarConfig = config
        applyPadding(config)
        applyBackgroundConfig(config?.lineStyle)
        applyProgressConfig(config?.progressStyle)
        applySecondaryConfig(config?.thumbStyle)
        applyThumbConfig(config?.handleStyle)
        // Reassigned after the layers change so the platform view re-reads the drawables; on older
        // platforms setThumb also re-runs layoutDrawables.
        progressDrawable = progressLayer
        thumb = thumbDrawable
        requestLayout()
    }

    /**
     * 计算总体的padding大小
     */
    private fun applyPadding(config: SeekBarStyle?) {
        config ?: return
        // Called from applyStyleConfig. layoutParams must already be set, because its height is
        // written directly.
        val defaultConfig = defaultStyleConfig ?: return

        // The view height is the track height plus paddingStart and paddingEnd. For example, 4 + 8
        // + 8 gives 20.
        layoutParams.height = config.trackHeight + config.paddingStart + config.paddingEnd

        // 需要实现垂直居中
        if (centerVertically) {
            val defaultHeightAndPadding =
                defaultConfig.trackHeight + defaultConfig.paddingStart + defaultConfig.paddingEnd

            val params = layoutParams
            val targetHeightAndPadding = params.height

            // Half the height change relative to the default style. With default 4+8+8=20 and
            // target 10+8+8=26, helperMargin is 3, giving top padding 11 and bottom padding 5.
            val helperMargin = (targetHeightAndPadding - defaultHeightAndPadding) / 2
            // Arguments are left, top, right, bottom: paddingTop and paddingBottom fill the
            // horizontal sides, while paddingStart and paddingEnd fill the vertical ones.
            setPadding(
                config.paddingTop,
                config.paddingStart + helperMargin,
                config.paddingBottom,
                config.paddingEnd - helperMargin
            )
        }
        else {
            setPadding(
                config.paddingTop,
                config.paddingStart,
                config.paddingBottom,
                config.paddingEnd
            )
        }
    }

    private fun applyThumbConfig(config: ThumbStyle2?) {
        config ?: return
        val drawable = config.thumbDrawable

        // A drawable supplied by the style wins. It is sized and rounded only when it is a
        // GradientDrawable, and no color is applied to it.
        if (drawable != null) {
            if (drawable is GradientDrawable) {
                drawable.setSize(config.thumbWidth, config.thumbHeight)
                drawable.cornerRadius = config.trackHeight.toFloat()
            }
            this@VideoSeekBar.thumbDrawable = drawable
            return
        }

        // Without a supplied drawable, the current thumb is adjusted in place, and only when it is
        // a GradientDrawable.
        val thumb = thumbDrawable
        if (thumb is GradientDrawable) {
            thumb.setSize(config.thumbWidth, config.thumbHeight)
            thumb.cornerRadius = config.trackHeight.toFloat()

            val (argb, r, g, b) = listOf(Color.alpha(config.textColor), Color.red(config.textColor), Color.green(config.textColor), Color.blue(config.textColor))
            // progressColor acts as the alpha, with textColor supplying RGB. A negative value
            // adopts textColor's own alpha and writes it back into the style; for example,
            // textColor 0x80FF0000 stores 128. Values above 255 clamp to 255.
            when {
                config.progressColor < 0 -> {
                    config.progressColor = argb
                    thumb.setColor(Color.argb(argb, r, g, b))
                }
                config.progressColor > 255 -> thumb.setColor(Color.argb(255, r, g, b))
                else -> thumb.setColor(Color.argb(config.progressColor, r, g, b))
            }
        }
    }

    private fun applyProgressConfig(config: ProgressStyle?) {
        config ?: return

        val drawable = config.drawable

        if (drawable != null) {
            // Copies the level of the layer at index 2 onto the new drawable so that the fill
            // keeps its current progress extent.
            val level =
                progressLayer?.getDrawable(2)?.level ?: 0
            progressLayer?.apply {
                drawable.level = level
                setDrawableByLayerId(progressId, drawable)
            }
            return
        }

        // Without a supplied drawable, the layer with the progress id is tinted through a color
        // filter, and only when it is a ClipDrawable.
        progressLayer?.let {
            for (i in 0 until it.numberOfLayers) {
                if (it.getId(i) == progressId) {
                    val d = it.getDrawable(i)
                    if (d is ClipDrawable) {
                        val (a, r, g, b) = listOf(Color.alpha(config.color), Color.red(config.color), Color.green(config.color), Color.blue(config.color))
                        // The same alpha rule applies as for the thumb. A negative alpha takes the
                        // color's own alpha and stores it in the style, so later applications use
                        // the stored value. Values above 255 clamp.
                        when {
                            config.alpha < 0 -> {
                                config.alpha = a
                                d.setColorFilter(Color.argb(a, r, g, b), PorterDuff.Mode.SRC)
                            }
                            config.alpha > 255 -> {
                                d.setColorFilter(Color.argb(255, r, g, b), PorterDuff.Mode.SRC)
                            }
                            else -> {
                                d.setColorFilter(Color.argb(config.alpha, r, g, b), PorterDuff.Mode.SRC)
                            }
                        }
                    }
                }
            }
        }
    }

    // Mirrors applyProgressConfig for the secondary layer. It copies the level from index 1 and
    // tints only a ScaleDrawable.
    private fun applySecondaryConfig(config: ThumbStyle?) {
        config ?: return

        val drawable = config.drawable

        if (drawable != null) {
            val level =
                progressLayer?.getDrawable(1)?.level ?: 0
            progressLayer?.apply {
                drawable.level = level
                setDrawableByLayerId(secondaryProgressId, drawable)
            }
            return
        }

        progressLayer?.let {
            for (i in 0 until it.numberOfLayers) {
                if (it.getId(i) == secondaryProgressId) {
                    val d = it.getDrawable(i)
                    if (d is ScaleDrawable) {
                        val (a, r, g, b) = listOf(
                            Color.alpha(config.color), Color.red(config.color),
                            Color.green(config.color),
                            Color.blue(config.color)
                        )
                        when {
                            config.alpha < 0 -> {
                                config.alpha = a
                                d.setColorFilter(Color.argb(a, r, g, b), PorterDuff.Mode.SRC)
                            }
                            config.alpha > 255 -> {
                                d.setColorFilter(Color.argb(255, r, g, b), PorterDuff.Mode.SRC)
                            }
                            else -> {
                                d.setColorFilter(Color.argb(config.alpha, r, g, b), PorterDuff.Mode.SRC)
                            }
                        }
                    }
                }
            }
        }
    }

    // Explicitly calls AppCompatSeekBar's two-argument setProgress.
    fun updateProgress(progress: Int, animate: Boolean) {
        super<AppCompatSeekBar>.setProgress(progress, animate)
    }

    override fun getProgress(): Int = super.getProgress()

    override fun setMax(max: Int) {
        super.setMax(max)
    }

    override fun setSecondaryProgress(secondaryProgress: Int) {
        super.setSecondaryProgress(secondaryProgress)
    }

    // The background has no level to carry over; a supplied drawable simply replaces the layer.
    private fun applyBackgroundConfig(config: LineStyle?) {
        config ?: return
        val drawable = config.drawable

        if (drawable != null) {
            progressLayer?.setDrawableByLayerId(backgroundId, drawable)
            return
        }

        progressLayer?.let {
            for (i in 0 until it.numberOfLayers) {
                if (it.getId(i) == backgroundId) {
                    val d = it.getDrawable(i)
                    if (d is GradientDrawable) {
                        // The stroke width is 2 pixels when rounded and 0 otherwise. The color
                        // uses the same negative, clamp and store alpha rule as the other layers.
                        d.setStroke(if (config.rounded) 2 else 0, 0x14ffffff)
                        val (a, r, g, b) = listOf(
                            Color.alpha(config.color), Color.red(config.color),
                            Color.green(config.color),
                            Color.blue(config.color)
                        )
                        when {
                            config.alpha < 0 -> {
                                config.alpha = a
                                d.setColor(Color.argb(a, r, g, b))
                            }
                            config.alpha > 255 -> {
                                d.setColor(Color.argb(255, r, g, b))
                            }
                            else -> {
                                d.setColor(Color.argb(config.alpha, r, g, b))
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Disabled components are skipped. Each enabled one draws after the track and thumb, so it
        // paints on top of them.
        drawers.forEach {
            if (it.enable) {
                canvas.save()
                it.onDraw(canvas)
                canvas.restore()
            }
        }
    }

    // Only the first call takes effect, and init makes that call with the dispatcher.
    override fun setOnSeekBarChangeListener(listener: SeekBar.OnSeekBarChangeListener?) {
        if (!listenerAttached) {
            super.setOnSeekBarChangeListener(listener)
            listenerAttached = true
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A disabled view returns false so the gesture can go elsewhere.
        if (!isEnabled || event == null) {
            return false
        }

        // The delta is measured against the previous event of any action. Drags use it as a
        // relative step rather than an absolute position.
        touchDeltaX = event.x - lastTouchX
        when (event.actionMasked) {
            // downX also marks an armed gesture: -1 means no down since the last up or cancel,
            // which blocks drag start.
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                touchStartedInside = isTouchInside(event)
            }
            MotionEvent.ACTION_MOVE -> {
                if (tracking) {
                    updateProgressFromEvent(event)
                } else if (abs(event.x - downX) > touchSlop && downX != -1f) {
                    beginDrag(event)
                }
            }
            MotionEvent.ACTION_UP -> {
                downX = -1f
                if (tracking) {
                    updateProgressFromEvent(event)
                    release()
                    isPressed = false
                } else {
                    // A tap moves progress only when both down and up land inside the view on
                    // screen and anchor updates are allowed. Otherwise, with precise set, the tap
                    // becomes a performClick.
                    if (!forbidAnchorUpdate && touchStartedInside && isTouchInside(event)) {
                        PlayerLog.log(TAG, "onTouchEvent: update progress by click")
                        super.onTouchEvent(event)
                    } else if (totalSeekbarConfig?.precise == true) {
                        performClick()
                    }
                }
                invalidate()
            }

            // A cancel ends any drag without a final progress update.
            MotionEvent.ACTION_CANCEL -> {
                downX = -1f
                if (tracking) {
                    release()
                    isPressed = false
                }
                invalidate()
            }
        }
        lastTouchX = event.x
        // Consumes every event from an enabled view, so parents receive no fallback once the down
        // is taken.
        return true
    }

    private fun isTouchInside(event: MotionEvent): Boolean {
        val inx = event.rawX
        val iny = event.rawY

        val loc = IntArray(2)
        getLocationOnScreen(loc)
        val x: Int = loc[0]
        val y: Int = loc[1]
        val right = x + measuredWidth
        val bottom = y + measuredHeight

        PlayerLog.log(
            TAG,
            "isTouchInSeekbar: x: $inx, y: $iny, ," +
                " left: $x, right: $right, top: $y, bottom: $bottom"
        )

        // Compares raw screen coordinates with the view's on-screen rectangle. The inequalities
        // are strict, so the exact edges count as outside.
        return inx > x && inx < right && iny < bottom && iny > y
    }


    private fun setHotspot(x: Float, y: Float) {
        val bg = background
        // Hotspots exist only from Lollipop on and only when a background is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && bg != null) {
            bg.setHotspot(x, y)
        }
    }

    private fun updateProgressFromEvent(event: MotionEvent) {
        // NaN coordinates are dropped before they can reach the hotspot or the progress math.
        if (event.x.isNaN() || event.y.isNaN()) {
            return
        }
        setHotspot(event.x.roundToInt().toFloat(), event.y.roundToInt().toFloat())
        val progress = mapEventToProgress(event)
        setProgress(progress)
    }

    private fun mapEventToProgress(event: MotionEvent): Int {
        val customProgress = mapper?.invoke(event, touchDeltaX)
        // A custom mapper wins when it returns a value of 0 or more; null or negative falls back
        // to the relative mapping.
        customProgress?.takeIf { it >= 0 }?.let { return it }
        var progress = 0
        val contentWidth = width - paddingLeft - paddingRight
        // The delta is scaled by content width. Example: width 300 with no padding, max 1000,
        // progress 500, delta 30 gives 500 + 0.1 × 1000 = 600. A NaN result yields 0.
        val newProgress = this.progress + (touchDeltaX / contentWidth.toFloat()) * max
        if (!newProgress.isNaN()) {
            progress = newProgress.roundToInt()
        }
        return progress
    }

    /// 进入拖动模式
    override fun reset() {
        // Guards against re-entry and against starting on a disabled or hidden view.
        if (tracking || !isEnabled || visibility != VISIBLE) {
            return
        }
        PlayerLog.log(TAG, "onStartTrackingTouch")
        tracking = true

        // Any pending timeout is removed first, so it cannot fire TIMEOUT in the middle of a drag.
        if (multiStateStyle) {
            removeCallbacks(timeoutRunnable)
            dispatchEvent(SeekBarStateMachine.Event.DRAG)
        }

        // Listeners learn of the drag after the style transition has begun.
        dragHandler.onStartTrackingTouch(this)
    }

    /// 抬起手指，退出拖动模式
    override fun release() {
        if (!tracking) {
            return
        }

        PlayerLog.log(TAG, "onStopTrackingTouch")
        // Listeners are told before tracking clears and before the RELEASE style change.
        dragHandler.onStopTrackingTouch(this)
        tracking = false

        if (multiStateStyle) {
            dispatchEvent(SeekBarStateMachine.Event.RELEASE)

            // 自动回收超时则需要重新启动定时器
            if (enableTimeOut) {
                removeCallbacks(timeoutRunnable)
                postDelayed(timeoutRunnable, durationOfReset)
            }
        }
    }

    // Pressed state and the thumb redraw come first, then tracking starts, then the first move is
    // applied. Last, the parent is told not to steal the rest of the gesture.
    private fun beginDrag(event: MotionEvent) {
        isPressed = true
        thumb?.let {
            invalidate(it.bounds)
        }
        reset()
        updateProgressFromEvent(event)
        disallowParentIntercept()
    }


    override fun setOnSimVisibilityChangeListener(listener: SimVisibilityChangeListener?) {
        onVisibilityChangeListener = listener
    }

    override fun setResumeByDragRelease(on: Boolean) {
        this.resumeByDragRelease = on
    }

    // The listener gets the old and new values before the platform change takes effect, and only
    // when they differ.
    override fun setVisibility(visibility: Int) {
        if (getVisibility() != visibility) {
            onVisibilityChangeListener?.onSimVisibilityChanged(
                getVisibility(),
                visibility
            )
        }
        super.setVisibility(visibility)
    }

    private fun disallowParentIntercept() {
        parent?.requestDisallowInterceptTouchEvent(true)
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        // Below Android M the drawables are laid out here on every size change.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            layoutDrawables(w, h)
        }
    }

    // The thumb setter also re-runs layout below M, so applyStyleConfig's thumb reassignment
    // repositions it.
    override fun setThumb(thumb: Drawable?) {
        super.setThumb(thumb)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            layoutDrawables(width, height)
        }
    }

    private fun layoutDrawables(w: Int, h: Int) {
        val paddedHeight = h - paddingTop - paddingBottom
        val d: Drawable? = progressDrawable
        val thumb: Drawable? =  thumb
        val thumbHeight: Int = thumb?.intrinsicHeight ?: 0
        // Apply offset to whichever item is taller.
        val trackOffset: Int
        val thumbOffset: Int
        // When the thumb is taller, it is raised by half the difference. Padded 10 with thumb 20
        // gives thumbOffset -5 and trackOffset 5 + (-5) = 0.
        if (thumbHeight > paddedHeight) {
            thumbOffset = (paddedHeight - thumbHeight) / 2
            trackOffset = (thumbHeight - paddedHeight) / 2 + thumbOffset
        } else {
            // trackOffset evaluates to 0 here, so the thumb is centered: padded 20 with thumb 12
            // gives thumbOffset 4.
            trackOffset = (paddedHeight - paddedHeight) / 2
            thumbOffset = (paddedHeight - thumbHeight) / 2 + trackOffset
        }
        // The track spans the full padded height, shifted by trackOffset, and the content width.
        d?.setBounds(0, trackOffset, w - paddingRight - paddingLeft, paddedHeight + trackOffset)
        if (thumb != null) {
            positionThumb(w, thumb, getScale(), thumbOffset)
        }
    }

    /** 获得当前位置的比例 */
    private fun getScale(): Float {
        val max = max
        // Zero or negative max yields 0 instead of dividing by zero.
        return if (max > 0) progress / max.toFloat() else 0.0f
    }

    private fun animateToConfig(config: SeekBarStyle?) {
        config ?: return
        // Runs a 0→1 fraction with the target style's duration and interpolator. The start point
        // is a copy of the current style, taken once, so later writes to it do not shift the
        // animation.
        val valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
        valueAnimator.duration = config.animationStyle.duration
        valueAnimator.interpolator = config.animationStyle.interpolator
        mCurrentSeekbarConfig?.copy()?.let { fromConfig ->
            valueAnimator.addUpdateListener { valueAnimator: ValueAnimator ->

                interpolateConfig(
                    fromConfig, config, this,
                    valueAnimator
                )
            }
            valueAnimator.start()
        }
        // Stored so that the next transition or setState can cancel it.
        currentAnimator = valueAnimator
    }

    /**
     * 根据状态应用Animator
     */
    private fun animateState(state: SeekBarStateMachine.State, event: SeekBarStateMachine.Event?) {
        // Any running transition is cancelled before the new one begins.
        currentAnimator?.cancel()
        when (state) {
            SeekBarStateMachine.State.DEFAULT -> {
                when (event) {
                    // Coming back to default by timeout animates, while resume, video change and
                    // first render switch instantly.
                    SeekBarStateMachine.Event.TIMEOUT -> {
                        animateToConfig(defaultStyleConfig)
                    }
                    SeekBarStateMachine.Event.RESUME,
                    SeekBarStateMachine.Event.VIDEO_CHANGE,
                    SeekBarStateMachine.Event.RENDER_FIRST -> {
                        applyStyleConfig(defaultStyleConfig)
                    }

                    else -> Unit
                }
            }

            SeekBarStateMachine.State.ACTIVE -> {
                when (event) {
                    // Search seeks and drag release animate into the active look, while a pause
                    // applies it instantly and drops any pending timeout.
                    SeekBarStateMachine.Event.SEARCH_SEEK,
                    SeekBarStateMachine.Event.RELEASE
                    -> {
                        animateToConfig(activeStyleConfig)
                    }
                    SeekBarStateMachine.Event.PAUSE -> {
                        removeCallbacks(timeoutRunnable)
                        applyStyleConfig(activeStyleConfig)
                    }
                    else -> Unit
                }
            }

            // Dragging animates for every event, while the frozen look always applies instantly.
            SeekBarStateMachine.State.DRAGGING -> {
                animateToConfig(dragStyleConfig)
            }

            SeekBarStateMachine.State.FROZEN -> {
                enterFrozenShowMode()
            }

            else -> Unit
        }
    }

    // The instant counterpart of animateState, used when useAnimation is false and by setState.
    private fun enterMode(state: SeekBarStateMachine.State) {
        when (state) {
            SeekBarStateMachine.State.DEFAULT -> enterPlayShowMode()
            SeekBarStateMachine.State.ACTIVE -> enterPauseShowMode()
            SeekBarStateMachine.State.DRAGGING -> enterDragMode()
            SeekBarStateMachine.State.FROZEN -> enterFrozenShowMode()
            else -> Unit
        }
    }

    private fun enterFrozenShowMode() {
        applyStyleConfig(frozenStyleConfig)
    }

    private fun enterPlayShowMode() {
        PlayerLog.log(TAG, "enterPlayShowMode: ")
        applyStyleConfig(defaultStyleConfig)
    }

    private fun enterPauseShowMode() {
        PlayerLog.log(TAG, "enterPauseShowMode: ")
        applyStyleConfig(activeStyleConfig)
    }

    private fun enterDragMode() {
        PlayerLog.log(TAG, "enterDragMode: ")
        applyStyleConfig(dragStyleConfig)
    }

    // Events go to the state machine, which reports state changes through newState.
    override fun dispatchEvent(event: SeekBarStateMachine.Event) {
        stateMachine.handleEvent(event)
    }

    // Forces a state without going through an event. The style applies instantly, and listeners
    // receive a null event.
    fun setState(newState: SeekBarStateMachine.State) {
        stateMachine.previousState = stateMachine.state
        stateMachine.state = newState
        currentAnimator?.cancel()
        enterMode(newState)
        stateNotifier.onRangeChanged(stateMachine.previousState, newState, null)
    }

    /**
     * 按照当前状态应用对应的配置
     */
    private fun newState(state: SeekBarStateMachine.State, event: SeekBarStateMachine.Event?) {
        // With multi-state styling off, transitions change neither the style nor the listeners.
        if (!multiStateStyle) {
            return
        }
        if (useAnimation) {
            animateState(state, event)
        } else {
            enterMode(state)
        }
        // Listeners are told after the style change has started, together with the event that
        // caused it.
        stateNotifier.onRangeChanged(stateMachine.previousState, state, event)
    }

    // True while a touch drag is being tracked, that is, between reset() and release().
    override fun isFrozen(): Boolean {
        return tracking
    }

    // Both listener methods delegate to the dispatcher, which already receives every platform
    // callback.
    override fun addListener(listener: SeekBarListener) {
        dragHandler.addListener(listener)
    }

    override fun removeListener(listener: SeekBarListener) {
        dragHandler.removeListener(listener)
    }

    // Both go through setVisibility, so the visibility listener fires. hide uses GONE, which also
    // frees the layout space.
    override fun show() {
        visibility = VISIBLE
    }

    override fun setEnableTimeOut(enable: Boolean) {
        this.enableTimeOut = enable
    }

    override fun hide() {
        visibility = GONE
    }

    // Same explicit AppCompatSeekBar call as updateProgress, exposed through SeekBarView.
    override fun setProgress(progress: Int, animate: Boolean) {
        super<AppCompatSeekBar>.setProgress(progress, animate)
    }
}
