package com.bytedance.ies.dmt.ui.widget;

/**
 * A view that places its content against the screen height, less a height used above it.
 */
public interface ScreenHeightAware {
    void setUseScreenHeight(int usedHeight);
}
