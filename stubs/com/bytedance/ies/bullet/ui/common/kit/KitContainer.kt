// Stand-in for the container library's KitContainer (the maker's "bullet" container SDK, not
// served by any registry): the runtime of a render kit (web, RN, Lynx), which builds the page's
// view components. No render kit is in this build, so nothing implements it yet.
package com.bytedance.ies.bullet.ui.common.kit

import android.net.Uri
import android.view.View
import com.bytedance.ies.bullet.core.runtime.RuntimeListener

interface KitContainer : RuntimeListener {

    /** The components built so far. */
    val viewComponents: List<ViewComponent<out View>>

    /** Builds the page's components and hands them to [callback] (an empty list on failure). */
    fun initViews(callback: (List<ViewComponent<out View>>) -> Unit)

    /** Loads [uri] into the first component. */
    fun setup(component: ViewComponent<out View>, uri: Uri)
}
