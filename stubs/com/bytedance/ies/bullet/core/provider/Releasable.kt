// Stand-in for the container library's Releasable (the maker's "bullet" container SDK, not served
// by any registry): a part whose resources are freed by release().
package com.bytedance.ies.bullet.core.provider

interface Releasable {
    fun release()
}
