/*
 * Resolves the seven known layout names to their com.tiktok.tv.R layout ids and back, using plain
 * sequential comparison. getLayoutIdByName and getLayoutNameById pair the same seven names with
 * the same seven constants. A new layout therefore has to be added to both methods to be found in
 * both directions.
 */
package com.bytedance.otis.ultimate.inflater.internal.spi;

import com.tiktok.tv.R;

final class LayoutNameToIdRegistryImpl {

    private LayoutNameToIdRegistryImpl() {
        throw new IllegalStateException("LayoutNameToIdRegistryImpl cannot be instanced.");
    }

    /**
     * The string literal goes first in each equals call, so a null name matches nothing and falls
     * through to -1.
     */
    static int getLayoutIdByName(String layoutName) {
        if ("login_success_toast_dialog".equals(layoutName)) {
            return R.layout.login_success_toast_dialog;
        }
        if ("nav_bar".equals(layoutName)) {
            return R.layout.nav_bar;
        }
        if ("sb_seekbar".equals(layoutName)) {
            return R.layout.sb_seekbar;
        }
        if ("tv_nav_bar_item".equals(layoutName)) {
            return R.layout.tv_nav_bar_item;
        }
        if ("tv_side_nav_layout".equals(layoutName)) {
            return R.layout.tv_side_nav_layout;
        }
        if ("tv_side_nav_layout_v2".equals(layoutName)) {
            return R.layout.tv_side_nav_layout_v2;
        }
        if ("tv_vertical_video_layout_v2".equals(layoutName)) {
            return R.layout.tv_vertical_video_layout_v2;
        }
        // -1 marks an unknown name, and LayoutNameToIdRegistry checks for it before caching.
        return -1;
    }

    static String getLayoutNameById(int layoutId) {
        if (layoutId == R.layout.login_success_toast_dialog) {
            return "login_success_toast_dialog";
        }
        if (layoutId == R.layout.nav_bar) {
            return "nav_bar";
        }
        if (layoutId == R.layout.sb_seekbar) {
            return "sb_seekbar";
        }
        if (layoutId == R.layout.tv_nav_bar_item) {
            return "tv_nav_bar_item";
        }
        if (layoutId == R.layout.tv_side_nav_layout) {
            return "tv_side_nav_layout";
        }
        if (layoutId == R.layout.tv_side_nav_layout_v2) {
            return "tv_side_nav_layout_v2";
        }
        if (layoutId == R.layout.tv_vertical_video_layout_v2) {
            return "tv_vertical_video_layout_v2";
        }
        // null marks an unknown id.
        return null;
    }
}
