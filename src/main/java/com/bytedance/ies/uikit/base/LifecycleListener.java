package com.bytedance.ies.uikit.base;

/**
 * Told of a fragment's lifecycle steps.
 */
public interface LifecycleListener {
    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
