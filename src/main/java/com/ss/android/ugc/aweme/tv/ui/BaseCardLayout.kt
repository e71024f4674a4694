/*
 * Builds a focusable TV card: a vertical layout with a card container that holds subclass content
 * and an optional focus-border overlay, plus an optional footer below it. The whole tree is built
 * from the constructor, so overrides of cardStyle, cardFocusBorderResId, createCardContent and
 * createFooter run before the subclass's own properties are initialised. Focus, click and key
 * events on the container go through companion helpers into setCardFocused, onCardClick and
 * onKeyClicked.
 */
package com.ss.android.ugc.aweme.tv.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.feed.utils.ImageLoadUtils
import com.ss.android.ugc.aweme.tv.utils.DimensionUtils
import com.ss.android.ugc.aweme.tv.utils.UiHelper

abstract class BaseCardLayout(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int
) : LinearLayout(context, attrs, defStyle) {
    protected lateinit var cardContainer: FrameLayout
    protected var focusBorder: ImageView? = null
    protected var footer: View? = null

    var onCardFocusChange: ((focus: Boolean) -> Unit)? = null
    var onKeyClicked: ((view: View, keyCode: Int, key: KeyEvent) -> Boolean)? = null

    /**
     * Toggles the border, then animates scale and footer alpha, passing the negated flag to
     * animateFade. onCardFocusChange is notified last.
     */
    open fun setCardFocused(focused: Boolean) {
        focusBorder?.visibility = if (focused) View.VISIBLE else View.INVISIBLE
        UiHelper.animateFade({ progress ->
            val scale = UiHelper.mapProgress(progress, 0f, 1f, 1f, 1.11f)
            // The scale comes from mapping progress 0..1 onto 1..1.11, and the footer alpha below
            // maps the same progress onto 1..0.5.
            ImageLoadUtils.scaleView(cardContainer, scale)
            // The footer fades only in subclasses that return true from hasFooter, even when
            // createFooter supplied one.
            if (hasFooter()) {
                footer?.alpha = UiHelper.mapProgress(progress, 0f, 1f, 1f, 0.5f)
            }
        }, !focused)

        if (focused) {
            // Asks scrolling parents to show the card plus an extra DimensionUtils.toPx(20) below
            // it; passing false allows an animated scroll.
            requestRectangleOnScreen(Rect(0, 0, width, height + DimensionUtils.toPx(20)), false)
        }
        onCardFocusChange?.invoke(focused)
    }

    open val cardStyle: CardStyle
        get() = CardStyle.ROUND_RECTANGLE

    @get:DrawableRes
    open val cardFocusBorderResId: Int
        get() = R.drawable.focus_border

    init {
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        clipChildren = false
        clipToPadding = false
        orientation = VERTICAL
        buildLayout()
    }

    enum class CardStyle {
        NONE,
        ROUND_RECTANGLE
    }

    private fun buildLayout() {
        // CardStyle.NONE gives a plain frame; any other style gives a CardView with corner radius
        // DimensionUtils.toPx(4).
        cardContainer = if (cardStyle == CardStyle.NONE) {
            FrameLayout(context)
        } else {
            CardView(context).apply {
                radius = DimensionUtils.toPx(4).toFloat()
            }
        }
        cardContainer.isFocusable = true
        cardContainer.isClickable = true
        cardContainer.setOnFocusChangeListener { view, focus ->
            dispatchFocusChange(this, view, focus)
        }
        cardContainer.setOnClickListener { view ->
            dispatchClick(this, view)
        }
        cardContainer.setOnKeyListener { view, keyCode, key ->
            dispatchKey(this, view, keyCode, key)
        }
        addView(cardContainer)
        val content = createCardContent(cardContainer)
        // The container copies its width and height from the content's layout params, so
        // createCardContent must return a view whose layoutParams are already set.
        cardContainer.layoutParams = LayoutParams(
            content.layoutParams.width,
            content.layoutParams.height
        )
        cardContainer.addView(content)
        // A resource id of 0 skips the border and leaves focusBorder null, so setCardFocused
        // ignores it.
        cardFocusBorderResId.takeIf { it != 0 }?.let { focusBorderId ->
            focusBorder = ImageView(context).apply {
                layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
                )
                (this as ImageView).scaleType = ImageView.ScaleType.FIT_XY
                visibility = View.INVISIBLE
                setBackgroundResource(focusBorderId)
                cardContainer.addView(this)
            }
        }
        footer = createFooter(this)
        footer?.let {
            addView(it)
        }
    }

    open fun hasFooter() = false

    abstract fun createCardContent(parent: ViewGroup): View
    abstract fun onCardClick()

    /**
     * create the footer view at bottom
     */
    abstract fun createFooter(parent: ViewGroup): View?

    companion object {
        private fun dispatchClick(card: BaseCardLayout, view: View) {
            card.onCardClick()
        }

        private fun dispatchFocusChange(
            card: BaseCardLayout,
            view: View,
            focus: Boolean
        ) {
            card.setCardFocused(focus)
        }

        private fun dispatchKey(
            card: BaseCardLayout,
            view: View,
            keyCode: Int,
            key: KeyEvent
        ): Boolean {
            // With no handler the key is reported as unhandled, so the default key handling runs.
            return card.onKeyClicked?.invoke(view, keyCode, key) ?: false
        }
    }
}
