/*
 * Builds the two-node creator tree for the sb_seekbar layout, a FrameLayout creator wrapping a
 * single VideoSeekBar creator, and returns it inside a DefaultLayoutCreator.
 */
package com.bytedance.otis.ultimate.inflater.internal.ui.layout;

import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_cd730ed5deb69eaa062561d9348299d8_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_e4a6d26496e3799d156ce4cc9ffab4c0_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.FrameLayout_ViewCreator;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.com_ss_android_ugc_mediabox_playerui_componnents_control_seekbar_basic_VideoSeekBar_ViewCreator;
import com.bytedance.otis.ultimate.inflater.ui.LayoutCreator;
import com.tiktok.tv.R;

public final class sb_seekbar_default_LayoutCreatorFactory implements LayoutCreator.Factory {
  @Override
  public LayoutCreator create(CreationSpec spec) {
    FrameLayout_ViewCreator view1 = new FrameLayout_ViewCreator();
    view1.setAttributeDataProvider(new UK_cd730ed5deb69eaa062561d9348299d8_AttributeDataProvider());
    // This is the only child. It receives its attribute provider before it is linked to the frame,
    // which is the same order every factory here uses.
    com_ss_android_ugc_mediabox_playerui_componnents_control_seekbar_basic_VideoSeekBar_ViewCreator view2 = new com_ss_android_ugc_mediabox_playerui_componnents_control_seekbar_basic_VideoSeekBar_ViewCreator();
    view2.setAttributeDataProvider(new UK_e4a6d26496e3799d156ce4cc9ffab4c0_AttributeDataProvider());
    view2.setParent(view1);
    // The spec argument is forwarded untouched, because this factory reads nothing from it.
    return new DefaultLayoutCreator(R.layout.sb_seekbar, view1, "androidx", spec);
  }
}
