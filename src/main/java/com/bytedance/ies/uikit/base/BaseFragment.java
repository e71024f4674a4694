package com.bytedance.ies.uikit.base;

/**
 * Base of the settings panes and other plain fragments.
 */
public abstract class BaseFragment extends AbsFragment {
}
