/*
 * Builds, in code, a focusable icon with a one-line label under it and a count badge near its
 * top-end corner, all configured from XML attributes. The constructor reads the styled attributes,
 * creates the child views in initViews, then applies each value through the same public setters
 * callers use later. The inner icon view, not the container, takes focus and receives clicks, and
 * the container's click and focus overrides forward to it. Label visibility and badge visibility
 * depend on icon focus listeners and on the badgeEnabled/badgeCount pair, so the order of setter
 * calls matters as noted on each method.
 */
package com.ss.android.ugc.aweme.tv.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.lighten.loader.SmartCircleImageView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.utils.getColor2
import com.ss.android.ugc.aweme.tv.utils.getDimension
import com.ss.android.ugc.aweme.tv.utils.getDimensionPixelSize

/**
 * the component for a menu icon with an optional label and badge
 */
class IconMenuView : ConstraintLayout {

    /**
     * Created by initViews as one of three view kinds chosen by the icon type attribute; every
     * setter uses safe calls, so it does nothing while this is null.
     */
    private var icon: ImageView? = null

    private var textView: AppCompatTextView? = null

    private var badgeView: AppCompatTextView? = null

    /**
     * Gate checked by setBadgeCount; badgeCount is kept even while this is false so that
     * setBadgeEnable(true) can show it again.
     */
    private var badgeEnabled = false

    private var badgeCount: String? = null

    /**
     * Only public constructor; it chains down with zero style values and ends in initAttributes.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        0,
        0
    )

    private constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        0
    ) { initAttributes(context, attrs, defStyleAttr, 0) }

    /**
     * Reads every attribute first, then builds the children, then applies the values through the
     * public setters. The setters act on the children, so initViews must run before them.
     * badgeEnabled is assigned before setBadgeCount so the initial badge follows the attribute.
     */
    private fun initAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.IconMenuView,
            defStyleAttr,
            defStyleRes
        ).run {
            val iconDrawable = getDrawable(R.styleable.IconMenuView_menu_icon)
            val iconBackground = getDrawable(R.styleable.IconMenuView_menu_icon_background)
            val textStr = getString(R.styleable.IconMenuView_menu_text)
            val textVisible = getBoolean(R.styleable.IconMenuView_menu_text_visible, true)
            val textFixed = getBoolean(R.styleable.IconMenuView_menu_text_fixed, false)
            val badgeCount = getString(R.styleable.IconMenuView_menu_badge_count)
            val iconType = getInt(R.styleable.IconMenuView_menu_icon_type, 0)
            val tintColor = getColorStateList(R.styleable.IconMenuView_menu_icon_tint)
            // Falls back to the icon_menu_icon_size dimension when the attribute is absent;
            // textMaxWidth defaults to 0, which applies no max width.
            val iconSize =
                getDimensionPixelSize(R.styleable.IconMenuView_menu_icon_size, context.getDimensionPixelSize(R.dimen.icon_menu_icon_size))
            val textMaxWidth =
                getDimensionPixelSize(R.styleable.IconMenuView_menu_text_max_width, 0)
            badgeEnabled = getBoolean(R.styleable.IconMenuView_menu_badge_enabled, false)

            initViews(context, iconType, iconSize, textMaxWidth)

            setIcon(iconDrawable)
            setIconTint(tintColor)
            setIconBackground(iconBackground)
            setText(textStr)
            updateTextVisibility(textFixed, textVisible)
            setBadgeCount(badgeCount)

            // Clears any background on the container itself; the selector backgrounds go on the
            // icon.
            setBackground(null)

            // All values were copied into locals or applied above, so the TypedArray can be
            // released here.
            recycle()
        }
    }

    /**
     * Adds four children: the icon at top centre, the label under it, an invisible 1x1 anchor near
     * the icon's top-end corner, and the badge centred on that anchor. The icon gets a fixed id
     * because the other children constrain to it.
     */
    private fun initViews(context: Context, iconType: Int, iconSize: Int, textMaxWidth: Int) {
        var textMargins = context.getDimensionPixelSize(R.dimen.icon_menu_text_margin)
        // Used as the top margin of both the icon (pinned to the parent's top) and the badge
        // anchor (pinned to the icon's top).
        var textMarginTop = context.getDimensionPixelSize(R.dimen.icon_menu_badge_margin_top)
        // 0: plain image, 1: circular avatar, anything else: animation
        this.icon = when (iconType) {
            0 -> {
                AppCompatImageView(context).apply {
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                }
            }
            1 -> {
                SmartCircleImageView(context).apply {
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                    // The avatar padding is subtracted from the label gap so the gap is measured
                    // from the visible image. For example, a margin of 8px with a padding of 10px
                    // gives 0, not -2.
                    val padding = context.getDimensionPixelSize(R.dimen.icon_menu_avatar_padding)
                    setPadding(padding, padding, padding, padding)
                    textMargins = (textMargins - padding).coerceAtLeast(0)
                }
            }
            else -> {
                LottieAnimationView(context)
            }
        }

        this.icon?.apply {
            id = R.id.icon_menu_icon
            // The icon, not the container, is the focus target. It is not focusable in touch mode,
            // so a tap clicks it instead of first giving it focus.
            isFocusable = true
            isFocusableInTouchMode = false

            addView(this,
                LayoutParams(iconSize, iconSize).apply {
                    topToTop = LayoutParams.PARENT_ID
                    startToStart = LayoutParams.PARENT_ID
                    endToEnd = LayoutParams.PARENT_ID

                    setMargins(0, textMarginTop, 0, 0)
                })
        }

        textView = AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getDimension(R.dimen.icon_menu_text_size))
            TypefaceUtils.setTypeface(this, 500)
            setShadowLayer(6f, 0f, 2f, context.getColor2(R.color.menu_item_text_color_shadow))
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
            // Starts GONE, and updateTextVisibility later switches it to VISIBLE or INVISIBLE. In
            // the focus-following mode it stays GONE, taking no space, until the icon's focus
            // first changes.
            visibility = GONE

            // A zero or negative value leaves the default width limit in place.
            if (textMaxWidth > 0) {
                maxWidth = textMaxWidth
            }
        }
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topToBottom = R.id.icon_menu_icon
            startToStart = R.id.icon_menu_icon
            endToEnd = R.id.icon_menu_icon
            setMargins(0, textMargins, 0, 0)
        })

        // INVISIBLE rather than GONE, so the anchor keeps its size and margins in layout and gives
        // the badge a point to centre on.
        val baseView = View(context).apply {
            id = R.id.icon_menu_base_view
            visibility = INVISIBLE
        }
        addView(baseView, LayoutParams(1, 1).apply {
            topToTop = R.id.icon_menu_icon
            endToEnd = R.id.icon_menu_icon

            setMargins(0, textMarginTop,
                context.getDimensionPixelSize(R.dimen.icon_menu_badge_margin_end),0)
        })

        badgeView = AppCompatTextView(context).apply {
            gravity = Gravity.CENTER
            setSingleLine(true)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getDimension(R.dimen.icon_menu_badge_size))
            TypefaceUtils.setTypeface(this, 500)
            setShadowLayer(6f, 0f, 2f, context.getColor2(R.color.menu_item_text_color_shadow))
            visibility = GONE
        }
        // Constraining bottom, start and end to the 1x1 anchor centres the badge horizontally on
        // it, with its bottom edge at the anchor, whatever the width of the badge text.
        addView(badgeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            bottomToBottom = R.id.icon_menu_base_view
            startToStart = R.id.icon_menu_base_view
            endToEnd = R.id.icon_menu_base_view
        })

        isFocusable = true
        // The container takes focus only when no child wants it, so focus normally lands on the
        // icon.
        descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
    }

    /**
     * Returns the icon created in initViews; its concrete type depends on the icon type attribute.
     */
    fun getIcon() = icon

    fun getTextView(): TextView? = textView

    fun setIcon(drawable: Drawable?) {
        icon?.setImageDrawable(drawable)
    }

    fun setIcon(@DrawableRes drawableRes: Int) {
        icon?.setImageResource(drawableRes)
    }

    fun setIconBackground(drawable: Drawable?) {
        icon?.background = drawable
    }

    fun setIconBackground(@DrawableRes drawableRes: Int) {
        icon?.setBackgroundResource(drawableRes)
    }

    /**
     * SRC_IN keeps the image's alpha and replaces its colours with the tint; the mode is set even
     * when the tint is null.
     */
    fun setIconTint(tint: ColorStateList?) {
        icon?.imageTintList = tint
        icon?.imageTintMode = PorterDuff.Mode.SRC_IN
    }

    fun setText(text: String?) {
        textView?.text = text
    }

    fun setText(@StringRes textRes: Int) {
        textView?.setText(textRes)
    }

    /**
     * There are three modes. Fixed shows or hides the label statically; not fixed and visible
     * makes the label follow the icon's focus; otherwise the label is hidden. Every branch
     * replaces the icon's focus listener, so calling this after setOnFocusChangeListener drops the
     * listener chained there. INVISIBLE keeps the label's space, so the layout does not shift when
     * focus moves.
     */
    fun updateTextVisibility(fixed: Boolean, visible: Boolean) {
        if (fixed) {
            icon?.onFocusChangeListener = null
            textView?.visibility =
                    if (visible) VISIBLE
                    else INVISIBLE
        } else {
            if (visible) {
                icon?.onFocusChangeListener =
                        OnFocusChangeListener { _, hasFocus ->
                            textView?.visibility =
                                    if (hasFocus) VISIBLE
                                    else INVISIBLE
                        }
            } else {
                icon?.onFocusChangeListener = null

                textView?.visibility = INVISIBLE
            }
        }
    }

    /**
     * The raw count is stored even when the badge is disabled or the count is empty, so
     * setBadgeEnable can reuse it.
     */
    fun setBadgeCount(count: String?) {
        badgeCount = count

        if (badgeEnabled && !count.isNullOrEmpty()) {
            badgeView?.visibility = VISIBLE

            val length = count.length
            // A count of six or more characters that contains a dot keeps the part before the dot
            // plus the last character: "123.4K" becomes "123K". "12.3K" has five characters and is
            // shown as is.
            val badgeText = if (length >= 6) {
                val index = count.indexOf('.')
                if (index >= 0) {
                    count.substring(0, index) + count.substring(length - 1)
                } else count
            } else count

            badgeView?.text = badgeText

            // The background is chosen from the raw count's length, not the shortened text's, so
            // "123.4K" (length 6) gets the v4 selector. When the badge is hidden this branch is
            // skipped and the icon background is left unchanged.
            icon?.setBackgroundResource(when (length) {
                1 -> R.drawable.ic_menu_count_background_selector_v1
                2 -> R.drawable.ic_menu_count_background_selector_v2
                3 -> R.drawable.ic_menu_count_background_selector_v3
                else -> R.drawable.ic_menu_count_background_selector_v4
            })
        } else {
            badgeView?.visibility = GONE
        }
    }

    /**
     * Enabling shows the badge, then setBadgeCount may hide it again if the stored count is null
     * or empty. Disabling hides the badge and restores the common icon background, which the
     * hiding branch of setBadgeCount does not do.
     */
    fun setBadgeEnable(enabled: Boolean) {
        badgeEnabled = enabled

        if (badgeEnabled) {
            badgeView?.visibility = VISIBLE
            setBadgeCount(badgeCount)
        } else {
            badgeView?.visibility = GONE
            icon?.setBackgroundResource(R.drawable.ic_menu_common_background_selector)
        }
    }

    /**
     * Click and focus queries go to the icon, since that view takes focus and receives the click.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        getIcon()?.setOnClickListener(listener)
    }

    override fun callOnClick(): Boolean {
        // Returns false when there is no icon.
        return getIcon()?.callOnClick() == true
    }

    override fun performClick(): Boolean {
        return getIcon()?.performClick() == true
    }

    override fun isFocused(): Boolean {
        return icon?.isFocused == true
    }

    /**
     * The listener is registered on the container and is also chained after whatever listener the
     * icon already has, such as the label-visibility one from updateTextVisibility. Both receive
     * the icon as v. Each further call wraps the previous wrapper, so the listeners accumulate.
     */
    override fun setOnFocusChangeListener(listener: OnFocusChangeListener?) {
        super.setOnFocusChangeListener(listener)

        val previousListener = icon?.onFocusChangeListener

        icon?.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            previousListener?.onFocusChange(v, hasFocus)
            listener?.onFocusChange(v, hasFocus)
        }
    }
}
