/*
 * Extensions on View, ViewGroup and EditText cover visibility, size, padding, margins, focus, the
 * keyboard, ancestor lookup and first-show callbacks, and several are mirrored as static ViewUtils
 * members. Size and margin changes are written back through layoutParams so that the view lays
 * itself out again. Ancestor walks stop at the first parent that is not a View.
 */
package com.ss.android.ugc.aweme.tv.utils.drawable

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.ss.android.ugc.aweme.homepage.lite.R
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Hiding sets GONE, not INVISIBLE, so the view also gives up its space; the getter reads both
 * INVISIBLE and GONE as false.
 */
var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

fun EditText.hideKeyboard() {
    val im = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    im.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * The default height is read from layoutParams, so the view must already have layout params; with
 * no height given, only the width changes.
 */
fun View.setSize(width: Int, height: Int = layoutParams.height) {
    val lp = layoutParams
    lp.width = width
    lp.height = height
    layoutParams = lp
}

fun View.findAncestor(@IdRes resId: Int): View? {
    var p = parent
    // Each ancestor's findViewById searches its whole subtree, so the match may be a sibling, a
    // cousin or this view itself; the nearest ancestor whose subtree contains the id wins.
    while (p is View) {
        val view = p.findViewById<View>(resId)
        if (view != null) {
            return view
        }
        p = p.parent
    }
    return null
}

/**
 * Returns null unless the match is a RecyclerView or when its adapter is empty. Otherwise it
 * returns the first attached child, which is not necessarily adapter position 0.
 */
fun View.findRecyclerFirstChild(@IdRes resId: Int): View? {
    val parent = findAncestor(resId)
    (parent as? RecyclerView)?.let {
        val adapter = it.adapter
        if (adapter != null && adapter.itemCount == 0) {
            return null
        }
        return it.getChildAt(0)
    }
    return null
}

fun View.hasAncestor(parent: View): Boolean {
    // The search starts at the parent, so passing this view itself gives false.
    var p: ViewParent? = this.parent
    while (p is View) {
        if (p == parent) {
            return true
        }
        p = p.parent
    }
    return false
}

/**
 * The listener is never removed, so onAttach runs on every attach, not only the first.
 */
inline fun View.addOnAttachListener(crossinline onAttach: () -> Unit) {
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            onAttach()
        }

        override fun onViewDetachedFromWindow(v: View) {
        }
    })
}

fun ViewGroup.blockDescendantFocus() {
    descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
}

fun ViewGroup.afterDescendantFocus() {
    descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
}

/**
 * A null side keeps its current padding: setPaddingOrKeep(top = 8) changes only the top.
 */
@JvmName("setPaddingOrKeepInt")
fun View.setPaddingOrKeep(left: Int? = null,
                          top: Int? = null,
                          right: Int? = null,
                          bottom: Int? = null) {
    setPadding(
        left ?: this.paddingLeft,
        top ?: this.paddingTop,
        right ?: this.paddingRight,
        bottom ?: this.paddingBottom
    )
}

/**
 * Only views with MarginLayoutParams change; any other view is left as it is.
 */
@JvmName("setMarginsOrKeepInt")
fun View.setMarginsOrKeep(left: Int? = null,
                          top: Int? = null,
                          right: Int? = null,
                          bottom: Int? = null) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.setMargins(
            left ?: it.leftMargin,
            top ?: it.topMargin,
            right ?: it.rightMargin,
            bottom ?: it.bottomMargin
        )
        layoutParams = it
    }
}

/** Shows the view (VISIBLE) or removes it from the layout (GONE). */
@JvmName("showOrHide")
fun View.setVisible(visible: Boolean) {
    isVisible = visible
}

/**
 * Runs [onShow] once when the view is first laid out on screen (at once if it already is);
 * a view that is re-bound before that keeps only the latest action.
 */
fun View.doOnShow(onShow: () -> Unit) {
    // The action lives in a view tag, so a later call replaces a pending one. The first listener
    // to fire runs the newest action and clears the tag, and any other listeners then find nothing
    // to run.
    setTag(R.id.search_on_show_action, onShow)
    // A view that is attached and shown but has zero width waits for the next layout pass.
    if (isAttachedToWindow && isShown && width > 0) {
        (getTag(R.id.search_on_show_action) as? () -> Unit)?.invoke()
        setTag(R.id.search_on_show_action, null)
        return
    }
    viewTreeObserver.addOnGlobalLayoutListener(object : android.view.ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // While the view is hidden, the listener stays registered and checks again on every
            // later layout.
            if (!isShown) return
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            @Suppress("UNCHECKED_CAST")
            (getTag(R.id.search_on_show_action) as? () -> Unit)?.invoke()
            setTag(R.id.search_on_show_action, null)
        }
    })
}

/**
 * The same helpers as members, for callers that write ViewUtils.setVisible(view, true).
 */
object ViewUtils {
    /**
     * Makes a long caption scroll vertically inside its max lines; the scroll starts after
     * [delayMillis], so the first lines stay readable when the page appears.
     */
    @JvmStatic
    fun setupTextScroll(textView: android.widget.TextView, delayMillis: Long) {
        textView.isVerticalScrollBarEnabled = false
        // Until the delay ends, no movement method is set and the text cannot scroll.
        textView.postDelayed({
            textView.movementMethod = android.text.method.ScrollingMovementMethod.getInstance()
        }, delayMillis)
    }

    /** Adds [view] to the views the constraint [group] shows and hides together (once). */
    @JvmStatic
    fun addToGroup(group: androidx.constraintlayout.widget.Group, view: View) {
        // A Group cannot reference a view without an id, and an id already present is skipped, so
        // repeated calls add the view only once.
        if (view.id == View.NO_ID || group.referencedIds.contains(view.id)) return
        group.referencedIds = group.referencedIds + view.id
    }

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.isVisible = visible
    }

    @JvmStatic
    fun hideKeyboard(editText: EditText) = editText.hideKeyboard()

    @JvmStatic
    @JvmOverloads
    fun setSize(view: View, width: Int, height: Int = view.layoutParams.height) = view.setSize(width, height)

    @JvmStatic
    fun findAncestor(view: View, @IdRes resId: Int): View? = view.findAncestor(resId)

    @JvmStatic
    fun hasAncestor(view: View, parent: View): Boolean = view.hasAncestor(parent)

    @JvmStatic
    fun addOnAttachListener(view: View, onAttach: () -> Unit) = view.addOnAttachListener { onAttach() }

    @JvmStatic
    @JvmOverloads
    fun setPaddingOrKeep(view: View, left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) =
        view.setPaddingOrKeep(left, top, right, bottom)
}
