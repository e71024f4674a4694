package com.bytedance.ies.uikit.fragment;

import com.bytedance.ies.uikit.base.AbsFragment;

/**
 * Base of the feed's page fragments.
 */
public abstract class BaseUiFragment extends AbsFragment {
}
