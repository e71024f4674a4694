package com.ss.android.ugc.aweme.main;

import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Forwards every lifecycle event, together with its tab, to the handler.
 */
final class TabChangeLifecycleObserver implements GenericLifecycleObserver {
    private BaseTabChangeManager handler;
    private BaseTab tab;

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // handler must be assigned before the first event arrives or this throws
        // NullPointerException. tab is passed on as it is, null included.
        this.handler.onTabLifecycleEvent(this.tab, lifecycleOwner, event);
    }
}
