// Stand-in for the container library's Binding (the maker's "bullet" container SDK, not served by
// any registry): the link between a session and the view it is bound to.
package com.bytedance.ies.bullet.core.binding

interface Binding {
    fun unbind()
}
