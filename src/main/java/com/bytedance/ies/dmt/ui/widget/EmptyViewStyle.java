package com.bytedance.ies.dmt.ui.widget;

/**
 * The look of an {@link MtEmptyView} state.
 */
public enum EmptyViewStyle {
    DEFAULT,
    FULL_SCREEN
}
