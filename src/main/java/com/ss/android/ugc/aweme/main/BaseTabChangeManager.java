package com.ss.android.ugc.aweme.main;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Switches the tabs of a main page; it hears the lifecycle events of each tab's page (through
 * TabChangeLifecycleObserver) to keep the current tab in step.
 */
public abstract class BaseTabChangeManager {
    public abstract void onTabLifecycleEvent(BaseTab tab, LifecycleOwner owner, Lifecycle.Event event);
}
