/*
 * A focusable TV button built as a frame layout that stacks a background view, a bold centred text
 * view and a hidden loading spinner. Its look depends on type, read from XML or set later,
 * together with a focused flag, and updateStyle picks the text colour, icon tint, background and
 * spinner drawables for that pair. A focus change restyles the button and, when shouldScale is
 * true, runs a 200 ms animator whose frames scale each child by its own factor. startLoading and
 * stopLoading swap the text for the spinning loading view without changing the layout.
 */
package com.ss.android.ugc.aweme.tv.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.bytedance.common.utility.m
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.feed.utils.ImageLoadUtils
import com.ss.android.ugc.aweme.tv.ui.interpolator.CubicBezierInterpolator
import com.ss.android.ugc.aweme.tv.utils.DimensionUtils

/**
 * TV common button whose style is indicated by [type].
 */
open class TvCommonButton private constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {
    constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) : this(context, attrs, 0)

    private var backgroundView: View? = null

    private var textView: DmtTextView? = null

    // for displaying loading status
    private var loadingView: ImageView? = null

    // init according to layout params
    private var wrapContent = false

    // determine if this button should scale when it is focused
    var shouldScale = true

    /**
     * Values 0 to 3 are recognised. Any other value throws IllegalArgumentException from
     * updateStyle, but only while the button is unfocused, because the focused branches return
     * before checking type. During init this setter runs before any child exists, so its restyle
     * does nothing and the final updateStyle in init applies the style.
     */
    var type = 0
        set(value) {
            field = value
            updateStyle(isFocused)
        }

    var text: String? = null
        get() {
            // Falls back to the text view's current text when no value has been set through this
            // property, such as text given in XML. Returns null when there is no text view.
            return field ?: (textView ?: return null).text?.toString()
        }
        set(value) {
            textView?.text = value
            // With wrap-content sizing, the background is resized to fit the new text before the
            // value is stored.
            if (wrapContent) {
                updateBackgroundSize()
            }
            invalidate()
            field = value
        }
    private var verticalMarginType = 0

    var icon: Drawable? = null
        set(value) {
            field = value
            // Gives the icon a square bound of DimensionUtils.toPx(16f) and sets it as the left
            // compound drawable, where null clears it. The restyle that follows tints the new icon
            // to the current text colour.
            val iconSize = DimensionUtils.toPx(16f)
            value?.setBounds(0, 0, iconSize, iconSize)
            textView?.setCompoundDrawables(value, null, null, null)
            textView?.compoundDrawablePadding = DimensionUtils.toPx(7f)
            updateStyle(isFocused)
        }

    private fun updateBackgroundSize() {
        val horizontalPadding = m.a(context, 12f).toInt()
        val verticalPadding = m.a(context, 9f).toInt()
        ImageLoadUtils.measureView(textView)
        // Example: if the paddings come out as 24 and 18 and the text measures 100 by 40, the
        // background becomes 148 by 76.
        val width = horizontalPadding * 2 + (textView?.measuredWidth ?: 0)
        val height = verticalPadding * 2 + (textView?.measuredHeight ?: 0)

        val backgroundViewParams = backgroundView?.layoutParams
        backgroundViewParams?.height = height
        backgroundViewParams?.width = width
        backgroundView?.layoutParams = backgroundViewParams
    }

    init {
        val typedAttr = context.obtainStyledAttributes(attrs, R.styleable.TvCommonButton)
        val buttonText = typedAttr.getString(
            R.styleable.TvCommonButton_text
        )
        // type and verticalMarginType must be read before the children are added, because
        // addTextView and the styling depend on them.
        type = typedAttr.getInt(R.styleable.TvCommonButton_type, 0)
        verticalMarginType =
            typedAttr.getInt(R.styleable.TvCommonButton_verticalMarginType, 0)
        typedAttr.recycle()

        if (width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            wrapContent = true
        }
        clipChildren = false
        clipToPadding = false

        // The background is added first so the text and spinner draw above it in the frame layout.
        addBackgroundView(context, type)
        addTextView(context, buttonText, type)
        addLoadingView()
        updateStyle(isFocused)
    }

    /**
     * Shows the focused style while a view standing in for this button (a hidden text input that
     * takes the focus) is focused, and the plain style when it is not.
     */
    fun setBackingView(focused: Boolean) {
        updateStyle(focused)
    }

    fun isLoading() = loadingView?.visibility == View.VISIBLE

    fun startLoading() {
        // INVISIBLE keeps the text's space, so the button keeps its size while the spinner shows.
        textView?.visibility = View.INVISIBLE
        loadingView?.visibility = View.VISIBLE
        loadingView?.animation = AnimationUtils.loadAnimation(context, R.anim.tv_anim_button_rotate)
        loadingView?.animation?.start()
    }

    fun stopLoading() {
        textView?.visibility = View.VISIBLE
        loadingView?.visibility = View.INVISIBLE
        loadingView?.animation?.cancel()
        loadingView?.animation = null
    }

    private fun addTextView(context: Context, text: String?, type: Int) {
        textView = DmtTextView(context)
        textView!!.isFocusable = true
        val position = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        position.gravity = Gravity.CENTER
        // A verticalMarginType of 1 lowers the top and bottom margin value passed to m.a from 9 to
        // 7.5.
        val verticalPadding =
            m.a(context, if (verticalMarginType == 1) 7.5f else 9f).toInt()
        //resize height
        position.setMargins(
            m.a(context, 12f).toInt(), verticalPadding,
            m.a(context, 12f).toInt(), verticalPadding
        )
        textView!!.layoutParams = position
        textView?.text = text
        textView?.gravity = Gravity.CENTER
        textView?.setTypeface(Typeface.create(null as String?, Typeface.BOLD))
        textView?.textSize = 17f
        addView(textView)
    }

    private fun addLoadingView() {
        loadingView = ImageView(context)
        loadingView?.setBackgroundResource(R.drawable.tv_common_button_loading)
        loadingView?.visibility = View.INVISIBLE
        val loadingSize = m.a(context, 15f).toInt()
        val position = LayoutParams(loadingSize, loadingSize)
        position.gravity = Gravity.CENTER
        position.gravity = Gravity.CENTER
        loadingView?.layoutParams = position
        addView(loadingView)
    }

    private fun addBackgroundView(
        context: Context,
        type: Int
    ) {
        backgroundView = View(context)
        val position: android.widget.FrameLayout.LayoutParams

        if (wrapContent) {
            val horizontalPadding = m.a(context, 12f).toInt()
            val verticalPadding = m.a(context, 9f).toInt()
            ImageLoadUtils.measureView(textView)
            val width = horizontalPadding * 2 + (textView?.measuredWidth ?: 0)
            val height = verticalPadding * 2 + (textView?.measuredHeight ?: 0)
            position = LayoutParams(height, width)
        } else {
            position = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
        position.gravity = Gravity.CENTER
        backgroundView?.layoutParams = position
        addView(backgroundView)
    }

    private fun animateFocus(focus: Boolean) {
        val animator = if (focus) {
            // Gaining focus animates from 0 to 1 and losing it from 1 to 0, and every frame goes
            // to applyAnimationFrame.
            ObjectAnimator.ofFloat(0f, 1f)
        } else {
            ObjectAnimator.ofFloat(1f, 0f)
        }
        animator.interpolator = CubicBezierInterpolator()
        animator.duration = 200
        animator.addUpdateListener { applyAnimationFrame(this, it) }
        animator.start()
    }

    override fun onFocusChanged(
        gainFocus: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // This runs after super, so isFocused already reflects the new state. The style always
        // changes, but scaling is skipped when shouldScale is false.
        updateStyle(isFocused)
        if (shouldScale) {
            animateFocus(gainFocus)
        }
    }

    /**
     * Applies a state without real focus, and animates even when shouldScale is false.
     */
    fun setFocusState(focus: Boolean) {
        updateStyle(focus)
        animateFocus(focus)
    }

    /**
     * local logic to update the style according to focus state
     */
    private fun updateStyle(focused: Boolean) {
        textView?.setTextColor(getTextColor(focused))
        icon?.setTint(getTextColor(focused))
        backgroundView?.setBackgroundResource(getBackgroundRes(focused))
        loadingView?.setBackgroundResource(getLoadingBackgroundRes(focused))
    }

    @DrawableRes
    private fun getBackgroundRes(focused: Boolean): Int {
        // Every type shares the same focused background, and types 1 and 3 share the secondary
        // background when unfocused.
        if (focused) return R.drawable.tv_common_button_bg_focused
        return when (type) {
            0 -> R.drawable.tv_common_button_bg_primary
            1 -> R.drawable.tv_common_button_bg_secondary
            2 -> R.drawable.tv_common_button_bg_constsecondary
            3 -> R.drawable.tv_common_button_bg_secondary
            else -> throw IllegalArgumentException("wrong button type")
        }
    }

    @ColorInt
    private fun getTextColor(focused: Boolean): Int {
        if (focused) return Color.BLACK
        return when (type) {
            0, 2, 3 ->
                ContextCompat.getColor(
                    context,
                    R.color.F1F1F1
                )
            // Type 1 differs from types 0, 2 and 3 only by using the half_F1F1F1 colour.
            1 -> ContextCompat.getColor(context, R.color.half_F1F1F1)
            else -> throw IllegalArgumentException("wrong button type")
        }
    }

    @DrawableRes
    private fun getLoadingBackgroundRes(focused: Boolean): Int {
        return if (focused) {
            R.drawable.tv_common_button_loading_focused
        } else {
            R.drawable.tv_common_button_loading
        }
    }

    companion object {
        private fun applyAnimationFrame(button: TvCommonButton, animation: ValueAnimator) {
            val animValue = animation.animatedValue as Float
            button.backgroundView?.let {
                // At full progress the background reaches 1.1 wide by 1.2 high, the text 1 + 1/17
                // ≈ 1.059 and the spinner 1 + 1.5/16.5 ≈ 1.091.
                ImageLoadUtils.scaleViewXY(it, 1f + 0.1f * animValue, 1f + 0.2f * animValue)
            }
            button.textView?.let { ImageLoadUtils.scaleView(it, 1f + animValue / 17f) }
            button.loadingView?.let { ImageLoadUtils.scaleView(it, 1f + (1.5f * animValue) / 16.5f) }
            button.invalidate()
        }
    }
}
