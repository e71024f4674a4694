/*
 * A FrameLayout that shows a feedback panel with an icon, a title, a subtitle and an optional
 * action button from an inflated binding. Every show path ends in bindFeedback, which writes the
 * texts and decides whether the button is visible. setNetworkError adds a retry button wired to
 * the caller's callback. showServerError shows text only, which hides the button.
 */
package com.ss.android.ugc.aweme.tv.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.GenericFeedbackBinding2
import com.ss.android.ugc.aweme.tv.utils.drawable.DrawableUtils

class GenericFeedback constructor(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(
    context,
    attrs) {

    init {
        GenericFeedbackBinding2.inflate(LayoutInflater.from(context))
    }

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this FrameLayout
     * and all later binding updates show on screen.
     */
    private val binding =
        GenericFeedbackBinding2.inflate(LayoutInflater.from(context), this, true)

    fun getMBinding(): GenericFeedbackBinding2 = binding

    /**
     * Resolves the resource IDs into a drawable and strings, then binds them without a button, so
     * the button is hidden.
     */
    fun showFeedback(@DrawableRes icon: Int, @StringRes title: Int, @StringRes subtitle: Int) {
        bindFeedback(
            DrawableUtils.getDrawable(context, icon),

            context.resources.getString(title),
            context.resources.getString(subtitle)
        )
    }

    private fun showFeedbackWithAction(
        @DrawableRes icon: Int,
        @StringRes title: Int,
        @StringRes subtitle: Int,
        @StringRes button: Int,
        onClick: () -> Unit,
    ) {
        bindFeedback(
            DrawableUtils.getDrawable(context, icon),
            context.resources.getString(title),
            context.resources.getString(subtitle),
            context.resources.getString(button),
            onClick
        )
    }

    fun bindFeedback(
        icon: Drawable?,
        title: String,
        subtitle: String,
        button: String? = null,
        onClick: (() -> Unit)? = null,
    ) {
        // A null icon leaves the previously set image in place, while the title and subtitle are
        // always overwritten.
        if (icon != null) {
            getMBinding().icon.setImageDrawable(icon)
        }
        binding.title.text = title
        binding.subtitle.text = subtitle
        // The button appears only when both its text and a callback are given. Each call replaces
        // the click listener, so only the latest callback runs; otherwise the button is set to
        // GONE.
        if (button != null && onClick != null) {
            binding.button.visibility = VISIBLE
            binding.button.text = button
            binding.button.setOnClickListener {
                onClick.invoke()
            }
        } else {
            binding.button.visibility = GONE
        }
    }

    //没网
    fun setNetworkError(onRetry: () -> Unit) {
        showFeedbackWithAction(
            R.drawable.tv_network_error_icon,
            R.string.tv_error_nonetwork_header,
            R.string.tv_error_nonetwork_desc,
            R.string.tv_error_refresh_btn,
            onClick = onRetry
        )
    }

    //服务错误
    fun showServerError() {
        // No button text or callback is passed, so any retry button from an earlier network error
        // is hidden.
        showFeedback(
            R.drawable.tv_server_error_icon,
            R.string.tv_error_server_header,
            R.string.tv_error_server_desc)
    }

}
