/*
 * Concrete dynamic view whose key is fixed by its constructor argument.
 */
package com.bytedance.nita

import com.bytedance.nita.api.NitaActivityDynamicView

class KeyedActivityView(override val key: String) : NitaActivityDynamicView()
