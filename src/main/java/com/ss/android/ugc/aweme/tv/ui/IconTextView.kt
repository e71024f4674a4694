/*
 * Shows a single drawable at the start edge of the text and sets the typeface weight, both taken
 * from XML attributes read once in the constructor.
 */
package com.ss.android.ugc.aweme.tv.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.utils.getDimensionPixelSize

class IconTextView : AppCompatTextView {

    constructor(context: Context, attrs: AttributeSet) : this(
        context,
        attrs,
        defStyleAttr = android.R.attr.textViewStyle
    )

    @Suppress("SameParameterValue")
    private constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, android.R.attr.textViewStyle) {
        initAttributes(context, attrs, android.R.attr.textViewStyle, 0)
    }

    private var icon: Drawable? = null

    private fun initAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.IconTextView,
            defStyleAttr,
            0
        )?.apply {
            val icon = getDrawable(R.styleable.IconTextView_icon)
            // The size falls back to the icon_text_drawable_size dimension, and the weight
            // defaults to 400.
            val iconSize = getDimensionPixelSize(
                R.styleable.IconTextView_icon_size,
                context.getDimensionPixelSize(R.dimen.icon_text_drawable_size)
            )

            val textWeight = getInt(R.styleable.IconTextView_icon_text_weight, 400)
            // this@IconTextView is needed because the receiver inside apply is the TypedArray.
            TypefaceUtils.setTypeface(this@IconTextView, textWeight)
            // Recycled before setIconDrawable, which uses only the locals already read.
            recycle()

            setIconDrawable(icon, iconSize)
        }
    }

    /**
     * A null drawable returns early and leaves any existing compound drawables as they are.
     */
    private fun setIconDrawable(drawable: Drawable?, iconSize: Int) {
        icon = drawable
        icon ?: return

        val textDrawablePadding = resources.getDimensionPixelSize(R.dimen.icon_text_drawable_padding)
        // The bounds must be set here because setCompoundDrawablesRelative uses the drawable's
        // current bounds rather than its intrinsic size.
        icon!!.setBounds(0, 0, iconSize, iconSize)
        compoundDrawablePadding = textDrawablePadding
        setCompoundDrawablesRelative(icon, null, null, null)
    }
}
