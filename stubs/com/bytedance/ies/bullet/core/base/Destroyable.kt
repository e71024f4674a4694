// Stand-in for the container library's Destroyable (the maker's "bullet" container SDK, not served
// by any registry): a part that frees what it holds when its owner goes away.
package com.bytedance.ies.bullet.core.base

interface Destroyable {
    fun destroy()
}
