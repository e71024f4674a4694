/*
 * Shows a feedback panel with a title, subtitle, icon and optional action button, inflated into
 * this frame layout. showError maps an ErrorType to a ProfileEmptyState, and showState resolves a
 * given state's string resources. Both end in bind, which fills the views and sets their
 * visibility. A hidden-profile error takes its own path: it writes the state into the view model
 * and then calls showState. The action button runs onAction on click and onKeyAction on a DPAD-up
 * press.
 */
package com.ss.android.ugc.aweme.tv.profilev2.ui

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.ss.android.ugc.aweme.homepage.lite.databinding.GenericFeedbackBinding
import com.ss.android.ugc.aweme.tv.error.ErrorType
import com.ss.android.ugc.aweme.tv.profilev2.ui.otherprofile.OtherProfileViewModel
import com.ss.android.ugc.aweme.tv.utils.drawable.setPaddingOrKeep

class ProfileGenericFeedback(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    /**
     * The layout is inflated with attachToParent true, so its views become children of this view
     * at construction.
     */
    private val binding = GenericFeedbackBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    private fun invokeAction(onAction: () -> Unit, view: View) = onAction()

    /** Consumes DPAD-up key presses, running the optional action. */
    private fun handleUpKey(
        onKeyAction: (() -> Unit)?,
        view: View,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        // Only the key-down of DPAD-up is consumed. Its key-up and every other key return false
        // and fall through to default handling.
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            onKeyAction?.invoke()
            // The press is consumed even when no action was supplied, so default focus movement
            // upward does not run.
            return true
        }
        return false
    }

    private fun bind(
        subtitle: String?, title: String?,
        icon: Int?,
        actionText: String?,
        onAction: (() -> Unit)?,
        onKeyAction: (() -> Unit)?,
        verticalPadding: Int? = null, horizontalPadding: Int? = null
    ) {
        // Null text leaves the earlier text in place. The subtitle view's visibility is never
        // changed here.
        if (subtitle != null) mBinding.subtitleView.text = subtitle
        if (title != null) mBinding.titleView.text = title
        // The button shows only when both a label and a click action exist; a key action alone
        // keeps it hidden.
        if (actionText != null && onAction != null) {
            binding.actionButton.isVisible = true
            binding.actionButton.text = actionText
            binding.actionButton.setOnClickListener { view -> invokeAction(onAction, view) }
            binding.actionButton.setOnKeyListener { view, keyCode, keyEvent ->
                handleUpKey(onKeyAction, view, keyCode, keyEvent)
            }

            mBinding.actionButton.setPaddingOrKeep(
                left = horizontalPadding, right = horizontalPadding
            )

            if (verticalPadding != null) mBinding.actionButton.setPaddingOrKeep(
                top = verticalPadding, bottom = verticalPadding
            )

        } else binding.actionButton.isVisible = false
        if (icon != null) {
            binding.icon.isVisible = true
            binding.icon.setImageResource(icon)
        } else binding.icon.isVisible = false
        // A null or blank title hides the title view, and this method never sets it visible again.
        if (title.isNullOrBlank()) binding.titleView.isVisible = false
        // The root is made visible on every bind, whatever happened above.
        binding.root.isVisible = true //showing the main component
    }

    fun showError(
        error: ErrorType,
        viewModel: OtherProfileViewModel?,
        subtitle: String?,
        onAction: (() -> Unit)?,
        onKeyAction: (() -> Unit)?
    ) {
        val badAccount = ProfileEmptyState.OTHER_USER_HIDDEN_FOLLOWING
        // For example, ErrorType.NETWORK_ERROR selects NETWORK_ERROR, which gives its header,
        // description, refresh label and network icon.
        val state = when (error) {
            ErrorType.SERVER_ERROR, ErrorType.NON_NETWORK_ERROR -> ProfileEmptyState.NON_NETWORK_ERROR
            ErrorType.NETWORK_ERROR -> ProfileEmptyState.NETWORK_ERROR
            // This path ignores the caller's subtitle and callbacks. showState runs with no
            // action, so the button is hidden.
            ErrorType.HIDDEN_PROFILE_ERROR -> {
                viewModel?.contentState = badAccount
                showState(badAccount)
                return
            }
            else -> ProfileEmptyState.NON_NETWORK_ERROR
        }
        // A subtitle from the caller takes priority over the state's own subtitle resource.
        val finalSubtitle: String? = subtitle ?: state.subtitleResId?.let { context.resources.getString(it) }
        val finalTitle = state.titleResId?.let { context.resources.getString(it) }
        val cta = state.actionTextResId?.let { context.resources.getString(it) }
        bind(
            finalSubtitle,
            finalTitle,
            state.iconResId,
            cta,
            onAction, onKeyAction
        )
    }

    fun showState(
        state: ProfileEmptyState,
        map: Map<String, String>? = null,
        onKeyAction: (() -> Unit)? = null,
        onAction: (() -> Unit)? = null,
        verticalPadding: Int? = null,
        horizontalPadding: Int? = null,
    ) {
        // Each map key found in the title is replaced by its value, in map iteration order. For
        // example, {"%n" -> "user1"} turns "Hi %n" into "Hi user1". The subtitle gets no
        // substitution.
        val title = state.titleResId?.let { res ->
            context.resources.getString(res).let { resource ->
                map?.entries?.fold(resource) { acc, entry -> acc.replace(entry.key, entry.value) }
                    ?: resource
            }
        }
        val subtitle = state.subtitleResId?.let { context.resources.getString(it) }
        val cta = state.actionTextResId?.let { context.resources.getString(it) }
        bind(
            subtitle,
            title,
            state.iconResId,
            cta,
            onAction, onKeyAction, verticalPadding, horizontalPadding
        )
    }

    /**
     * Exposes the inflated binding so callers can reach its views directly.
     */
    val mBinding: GenericFeedbackBinding
        get() = binding
}
