/*
 * Creates one view by name through the installed LayoutInflater factory and throws instead of
 * returning null. The first overload gets the inflater from the context and tries a factory, then
 * the activity's own onCreateView. The second overload uses a factory the caller supplies.
 */
package com.bytedance.otis.ultimate.inflater.internal.util

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.bytedance.otis.ultimate.inflater.internal.activity

object LayoutInflaterFactoryUtils {

    @JvmStatic
    fun createView(name: String, context: Context, attrs: AttributeSet): View {
        // Resolved first, so a context that is not an Activity fails before any factory is
        // consulted.
        val activity = context.activity()
            ?: throw IllegalStateException(
                "context must be an Activity."
            )
        val inflater = LayoutInflater.from(context)
        val factory2 = inflater.factory2
        val factory = inflater.factory
        // Only one factory is tried. Factory2 wins when it is set, and a null result from it goes
        // straight to the activity without trying Factory.
        return if (factory2 != null) {
            factory2.onCreateView(null, name, context, attrs)
        } else if (factory != null) {
            factory.onCreateView(name, context, attrs)
        } else {
            null
        } ?: // fall back to the activity when no factory created the view
        activity.onCreateView(null, name, context, attrs) ?:
        throw IllegalStateException("Cannot create view : $name")
    }

    @JvmStatic
    fun createView(
        factory: LayoutInflater.Factory, name: String, context: Context, attrs: AttributeSet
    ): View {
        // Factory2 extends Factory, so it is checked first. Its four-argument form is given a null
        // parent.
        return (if (factory is LayoutInflater.Factory2) {
            factory.onCreateView(null, name, context, attrs)
        } else {
            factory.onCreateView(name, context, attrs)
        }) ?:
        throw IllegalStateException("Cannot create view : $name")
    }

}
