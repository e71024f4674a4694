// Stand-in for the container library's ViewComponent (the maker's "bullet" container SDK, not
// served by any registry): one view a render kit produced for a page.
package com.bytedance.ies.bullet.ui.common.kit

import android.view.View

interface ViewComponent<T : View> {
    val view: T
}
