/*
 * Forwards every lifecycle event from an observed owner to one BaseTabChangeManager, along with
 * the BaseTab fixed at construction, so the manager gets the owner, the event and that tab on each
 * call.
 */
package com.ss.android.ugc.aweme.main;

import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

final class TabChangeLifecycleObserver implements GenericLifecycleObserver {
    private BaseTabChangeManager handler;
    private BaseTab tab;

    /**
     * Both references are stored as given and never checked, so a null handler fails with a
     * NullPointerException only when the first event arrives.
     */
    TabChangeLifecycleObserver(BaseTabChangeManager handler, BaseTab tab) {
        this.handler = handler;
        this.tab = tab;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // tab is passed on as it is, null included.
        this.handler.onTabLifecycleEvent(this.tab, lifecycleOwner, event);
    }
}
