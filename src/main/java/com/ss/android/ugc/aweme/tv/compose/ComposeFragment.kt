/*
 * Hosts a subclass's Compose Content inside a ComposeView drawn over a cropped background image,
 * and sends focus that reaches the view on to focusRequester. Once the view is attached, either at
 * once or through a one-shot attach listener, its first child gets a focus listener. Gaining focus
 * there calls clearFocus, which requests focus through focusRequester.
 */
package com.ss.android.ugc.aweme.tv.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.ss.android.ugc.aweme.homepage.lite.R

abstract class ComposeFragment(
    private val screenName: String?
) : Fragment() {

    /**
     * Only this class can replace the instance. requestFocus on a requester not attached to any
     * composable throws IllegalStateException, which clearFocus catches.
     */
    protected var focusRequester: FocusRequester = FocusRequester()
        private set

    @Composable
    abstract fun Content()

    open fun getAlignment(): Alignment = Alignment.TopStart

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ComposeView(requireContext()).apply {
            setContent {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .paint(
                            painter = painterResource(id = R.drawable.bg_video_player_background),
                            contentScale = ContentScale.Crop
                        ),
                    contentAlignment = getAlignment()
                ) {
                    // inside apply, a bare Content() is ComposeView's own and would call itself
                    this@ComposeFragment.Content()
                }
            }
        }

        // The listener goes on the ComposeView's first child, which may only exist once the view
        // is attached; the null checks skip setup while it is absent.
        if (ViewCompat.isAttachedToWindow(view)) {
            val composeView = view.getChildAt(0)
            if (composeView != null) {
                setupFocusListener(composeView)
            }
        } else {
            view.addOnAttachStateChangeListener(object :
                View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Removing the listener before doing setup means it runs only once, even if
                    // the view is later detached and reattached.
                    view.removeOnAttachStateChangeListener(this)
                    val composeView = view.getChildAt(0)
                    if (composeView != null) {
                        setupFocusListener(composeView)
                    }
                }

                override fun onViewDetachedFromWindow(v: View) = Unit
            })
        }

        return view
    }

    /**
     * 当 Compose 根 View 获得焦点时，把焦点交给 focusRequester。
     */
    open fun setupFocusListener(view: View) =
        view.setOnFocusChangeListener { v, hasFocus -> onFocusChanged(v, hasFocus) }

    private fun onFocusChanged(v: View, hasFocus: Boolean): Unit = if (hasFocus) {
        clearFocus()
    } else {
        Unit
    }

    /**
     * 通过 focusRequester 请求焦点，失败时忽略。
     */
    open fun clearFocus() =
        try {
            focusRequester.requestFocus()
        } catch (e: IllegalStateException) {
        }
}
