package com.ss.android.ugc.aweme.arch.widgets.base

import androidx.lifecycle.DefaultLifecycleObserver

/**
 * A piece of a page's UI that follows the page's lifecycle (the page registers it as an
 * observer). The ad service (ICommercializeAdService.getWidget) returns one for an ad; no caller
 * uses more of it yet.
 */
open class Widget : DefaultLifecycleObserver
