/*
 * Stateless helpers for list screens: it builds empty-state and retry TextViews from layouts,
 * defers a focused smooth scroll in a RecyclerView, and adds two extensions, one setting a
 * TextView typeface by weight and one adding a view to a ConstraintLayout Group only when its id
 * is not yet referenced.
 */
package com.ss.android.ugc.aweme.tv.ui

import android.content.Context
import android.graphics.Typeface
import android.text.method.MovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.graphics.TypefaceCompat
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.ugc.aweme.homepage.lite.R

object ListViewHelper {

    fun createEmptyView(
        context: Context,
        parent: ViewGroup,
        textColor: Int,
        textId: Int,
        emptyText: CharSequence?,
        movementMethod: MovementMethod?
    ): TextView {
        // attachToRoot is false, so the caller must add the view; the cast throws
        // ClassCastException if the layout root is not a TextView.
        val view = LayoutInflater.from(context).inflate(R.layout.view_default_empty_list, parent, false) as TextView
        view.gravity = Gravity.CENTER
        // Zero means keep the color from the layout.
        if (textColor != 0) {
            view.setTextColor(textColor)
        }
        when {
            emptyText != null -> view.text = emptyText
            textId != 0 -> view.setText(textId)
        }
        if (movementMethod != null) {
            view.movementMethod = movementMethod
        }
        return view
    }

    fun createRetryView(context: Context, parent: ViewGroup, textColor: Int): TextView {
        val view = LayoutInflater.from(context).inflate(R.layout.view_default_retry_list, parent, false) as TextView
        view.setText(R.string.load_status_click_retry)
        view.gravity = Gravity.CENTER
        if (textColor != 0) {
            view.setTextColor(textColor)
        }
        return view
    }

    fun scrollToPositionWithFocus(view: RecyclerView, position: Int) {
        // Posting runs the scroll on the UI thread after the current message, such as a pending
        // layout pass.
        view.post { scrollToPositionNow(view, position) }
    }

    private fun scrollToPositionNow(view: RecyclerView, position: Int) {
        view.requestFocus()
        // Without a layout manager focus is still requested, but no scroll happens.
        val layoutManager = view.layoutManager ?: return
        layoutManager.smoothScrollToPosition(view, null, position)
    }

    fun TextView.applyTypeface(weight: Int, family: Typeface? = null, isItalic: Boolean = false) {
        // weight is a numeric font weight such as 400 or 700; a null family uses the default
        // typeface.
        typeface = TypefaceCompat.create(context, family, weight, isItalic)
    }
    fun Group.addViewIfAbsent(view: View?) {
        view ?: return

        val referencedIds = this.referencedIds
        // Skips views already referenced, so repeated calls do not add duplicates.
        if (referencedIds.toSet().contains(view.id)) return

        this.addView(view)
    }
}
