/*
 * Acts as a ViewModelStoreOwner backed by one ViewModelStore, created with the holder and returned
 * on every access.
 */
package com.ss.android.ugc.mediabox.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreHolder : ViewModelStoreOwner {
    private val store = ViewModelStore()

    override val viewModelStore: ViewModelStore
        get() = store
}
