/*
 * Maps a layout resource id from com.tiktok.tv.R to a new LayoutCreator.Factory, covering seven
 * layouts. Each call builds a fresh factory object, and LayoutCreatorFactoryRegistry is what keeps
 * a single one per id. The checks run in sequence, and the first constant equal to the id decides
 * the result.
 */
package com.bytedance.otis.ultimate.inflater.internal.spi;

import com.bytedance.otis.ultimate.inflater.internal.ui.layout.login_success_toast_dialog_default_LayoutCreatorFactory;
import com.bytedance.otis.ultimate.inflater.internal.ui.layout.nav_bar_default_LayoutCreatorFactory;
import com.bytedance.otis.ultimate.inflater.internal.ui.layout.sb_seekbar_default_LayoutCreatorFactory;
import com.bytedance.otis.ultimate.inflater.internal.ui.layout.tv_nav_bar_item_default_LayoutCreatorFactory;
import com.bytedance.otis.ultimate.inflater.internal.ui.layout.tv_side_nav_layout_default_LayoutCreatorFactory;
import com.bytedance.otis.ultimate.inflater.internal.ui.layout.tv_side_nav_layout_v2_default_LayoutCreatorFactory;
import com.bytedance.otis.ultimate.inflater.internal.ui.layout.tv_vertical_video_layout_v2_default_LayoutCreatorFactory;
import com.bytedance.otis.ultimate.inflater.ui.LayoutCreator;
import com.tiktok.tv.R;

final class LayoutCreatorFactoryRegistryImpl {
    private LayoutCreatorFactoryRegistryImpl() {
        throw new IllegalStateException("LayoutCreatorFactoryRegistryImpl cannot be instantiated.");
    }

    /**
     * Compares layoutId with each R.layout constant using ==, since the ids are plain ints. For
     * example, passing R.layout.nav_bar skips the two side-nav checks and returns a new
     * nav_bar_default_LayoutCreatorFactory.
     */
    static LayoutCreator.Factory getByLayoutId(int layoutId) {
        if (layoutId == R.layout.tv_side_nav_layout_v2) {
            return new tv_side_nav_layout_v2_default_LayoutCreatorFactory();
        }
        if (layoutId == R.layout.tv_side_nav_layout) {
            return new tv_side_nav_layout_default_LayoutCreatorFactory();
        }
        if (layoutId == R.layout.nav_bar) {
            return new nav_bar_default_LayoutCreatorFactory();
        }
        if (layoutId == R.layout.login_success_toast_dialog) {
            return new login_success_toast_dialog_default_LayoutCreatorFactory();
        }
        if (layoutId == R.layout.sb_seekbar) {
            return new sb_seekbar_default_LayoutCreatorFactory();
        }
        if (layoutId == R.layout.tv_nav_bar_item) {
            return new tv_nav_bar_item_default_LayoutCreatorFactory();
        }
        if (layoutId == R.layout.tv_vertical_video_layout_v2) {
            return new tv_vertical_video_layout_v2_default_LayoutCreatorFactory();
        }
        // Any id not listed above returns null. The caller treats null as "no factory" and does
        // not store it.
        return null;
    }
}
