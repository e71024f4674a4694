/*
 * Internal helpers that find the Activity behind a Context and read its orientation, and that walk
 * a ViewCreator tree in pre-order. Others turn a Context's orientation into a creation spec,
 * remove elements from mutable collections through their iterator, and check whether the caller is
 * on the main thread.
 */
package com.bytedance.otis.ultimate.inflater.internal

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Looper

import com.bytedance.otis.ultimate.inflater.PreloadSpec
import com.bytedance.otis.ultimate.inflater.ui.LayoutCreator
import com.bytedance.otis.ultimate.inflater.ui.ViewCreator

internal fun Context.activity(): Activity? {
    var context: Context? = this
    // Peels ContextWrapper layers until an Activity is found; a plain non-wrapper Context or a
    // null base context ends the loop and yields null.
    while (context !is Activity && context is ContextWrapper) {
        context = context.baseContext
    }
    return context as? Activity
}

internal fun Context.orientation(): Int {
    // A missing resources or configuration object also falls back to portrait.
    val orientation = resources?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT
    // An undefined orientation falls back to portrait
    return if (orientation != Configuration.ORIENTATION_UNDEFINED) orientation else Configuration.ORIENTATION_PORTRAIT
}

internal fun ViewCreator.traversalDFS(function: (ViewCreator) -> Unit) {
    traversalViewCreatorDFS(function)
}

/**
 * Pre-order: a node is visited before its children, and an empty children list marks a leaf.
 */
private fun ViewCreator.traversalViewCreatorDFS(function: (ViewCreator) -> Unit) {
    function(this)
    // Recursive, so stack depth grows with the height of the creator tree.
    getChildren().forEach { it.traversalViewCreatorDFS(function) }
}

internal fun ViewCreator.toDFSList(): List<ViewCreator> {
    val list = mutableListOf<ViewCreator>()
    // Pre-order means the list starts with this node and every parent precedes its descendants:
    // root A with children B (holding C) and D gives A, B, C, D.
    traversalDFS {
        list.add(it)
    }
    return list
}

internal fun Context.toCreatingSpec(): LayoutCreator.Factory.CreationSpec =
    PreloadSpec.Builder()
        .orientation(resources?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT)
        .build()

internal inline fun <reified E> MutableIterable<E>.removeIf(
    test: (E) -> Boolean,
    each: ((E) -> Unit)
) {
    val iterator = iterator()
    while (iterator.hasNext()) {
        val element = iterator.next()
        if (test(element)) {
            // Removing through the iterator keeps iteration valid; each callback runs after its
            // element has already left the collection.
            iterator.remove()
            each(element)
        }
    }
}

internal inline fun <reified E> MutableIterable<E>.removeFirstIf(
    test: (E) -> Boolean
): E? {
    val iterator = iterator()
    while (iterator.hasNext()) {
        val element = iterator.next()
        if (test(element)) {
            iterator.remove()
            // Stops at the first match, so later matching elements stay in place.
            return element
        }
    }

    return null
}

internal inline fun <reified E> MutableIterable<E>.removeFirstIf(
    test: (E) -> Boolean,
    default: (E) -> Boolean
): E? {
    // The default predicate runs only if no element passes test, which costs a second full pass.
    return removeFirstIf(test) ?: removeFirstIf(default)
}

/**
 * A thread with no Looper gets false, since myLooper() is null there.
 */
fun isInMainThread() = Looper.myLooper() == Looper.getMainLooper()
