/*
 * Inflates a ViewStub's layout ahead of time and later puts the result where the stub was.
 * inflateStub builds the view without attaching it and parks it on the stub's tag. replaceStub
 * then removes the stub and inserts the parked view at the stub's index, keeping the stub's layout
 * params. It also points the component at the new view and clears the tag. inflateStub must have
 * run for the same stub first, because swapStub casts the tag to a non-null View.
 */
package com.ss.android.ugc.mediabox.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import com.ss.android.ugc.mediabox.R
import com.ss.android.ugc.mediabox.view.ViewComponent

object ViewStubInflater {
    @JvmStatic
    fun inflateStub(stub: ViewStub, parentView: ViewGroup, context: Context) {
        // With attachToRoot false, parentView only supplies layout params for the inflated root;
        // nothing is added to it here.
        val view = LayoutInflater.from(context).inflate(stub.layoutResource, parentView, false)
        // When the stub declares an inflated id, the new view takes that id, so lookups by it find
        // the view once it is swapped in.
        if (stub.inflatedId != View.NO_ID) {
            view.id = stub.inflatedId
        }
        // The inflated view waits on the stub's tag until replaceStub swaps it in
        stub.setTag(R.id.tag_component_view_stub_inflate_view, view)
    }


    fun replaceStub(component: ViewComponent) {
        val viewstub = component.view as ViewStub
        val layoutParams = viewstub.layoutParams
        // A stub that is still attached is replaced inside its own parent.
        if (viewstub.parent != null) {
            val parentView = viewstub.parent as ViewGroup
            swapStub(parentView, viewstub, layoutParams, component)
        } else {
            // A detached stub's view goes into the component parent's view. When layoutId is set,
            // it goes into the descendant with that id instead.
            val parentView = if (component.layoutId != View.NO_ID) {
                component.parent!!.view!!.findViewById<ViewGroup>(component.layoutId)
            } else {
                component.parent!!.view as ViewGroup
            }
            swapStub(parentView, viewstub, layoutParams, component)
        }
    }

    private fun swapStub(
        parentView: ViewGroup,
        viewstub: ViewStub,
        layoutParams: ViewGroup.LayoutParams?,
        component: ViewComponent
    ) {
        // If the stub is not a child of parentView, indexOfChild gives -1, and addView then
        // appends the view at the end.
        val index = parentView.indexOfChild(viewstub)
        parentView.removeViewInLayout(viewstub)
        if (layoutParams != null) {
            parentView.addView(
                viewstub.getTag(R.id.tag_component_view_stub_inflate_view) as View,
                index,
                layoutParams
            )
        } else {
            parentView.addView(viewstub.getTag(R.id.tag_component_view_stub_inflate_view) as View,
                index )
        }
        // Clearing the tag afterwards means the stub no longer holds the inflated view.
        component.view = viewstub.getTag(R.id.tag_component_view_stub_inflate_view) as View?
        viewstub.setTag(R.id.tag_component_view_stub_inflate_view, null)
    }
}
