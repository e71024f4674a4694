/*
 * Builds a tree of view creators for the login_success_toast_dialog layout and wraps it in a
 * DefaultLayoutCreator keyed by that resource id. A CardView creator is the root, and a
 * LinearLayout sits under it. That LinearLayout holds a SmartCircleImageView creator and a second
 * LinearLayout, and the second one holds two DmtTextView creators. Each creator gets its own
 * attribute data provider before it is linked to its parent. Only the root is passed on; the other
 * creators are tied in here only through their setParent calls.
 */
package com.bytedance.otis.ultimate.inflater.internal.ui.layout;

import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_5348774c4497d2745bb923593b132ba1_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_53d45a078957737bcb80d8880743cd0c_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_99541e6dd4b1e1511db99ccf99308cf3_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_dd90706bf45c167e682b3fb6043c40ce_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_e767d2df12bc7fa8da83155bc2440989_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_f07a519510dc0d17edaae5d6f5aa6988_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.LinearLayout_ViewCreator;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.androidx_cardview_widget_CardView_ViewCreator;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.com_bytedance_ies_dmt_ui_widget_DmtTextView_ViewCreator;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.com_bytedance_lighten_loader_SmartCircleImageView_ViewCreator;
import com.bytedance.otis.ultimate.inflater.ui.LayoutCreator;
import com.tiktok.tv.R;

/**
 * Holds no state, so every call to create allocates new creators and providers, and no two
 * returned LayoutCreator objects share a node.
 */
public final class login_success_toast_dialog_default_LayoutCreatorFactory implements LayoutCreator.Factory {
  @Override
  public LayoutCreator create(CreationSpec spec) {
    // This is the root of the tree. It gets no setParent call, and it is the node passed as the
    // root argument at the end.
    androidx_cardview_widget_CardView_ViewCreator view1 = new androidx_cardview_widget_CardView_ViewCreator();
    view1.setAttributeDataProvider(new UK_53d45a078957737bcb80d8880743cd0c_AttributeDataProvider());
    LinearLayout_ViewCreator view3 = new LinearLayout_ViewCreator();
    view3.setAttributeDataProvider(new UK_dd90706bf45c167e682b3fb6043c40ce_AttributeDataProvider());
    // Linking to view1 needs view1 to exist already, so creators are built top-down, with each
    // parent before its children.
    view3.setParent(view1);
    com_bytedance_lighten_loader_SmartCircleImageView_ViewCreator view4 = new com_bytedance_lighten_loader_SmartCircleImageView_ViewCreator();
    view4.setAttributeDataProvider(new UK_e767d2df12bc7fa8da83155bc2440989_AttributeDataProvider());
    view4.setParent(view3);
    // This is the nested LinearLayout, a sibling of the circle image under view3. The two text
    // creators below attach to it, not to view3.
    LinearLayout_ViewCreator view5 = new LinearLayout_ViewCreator();
    view5.setAttributeDataProvider(new UK_5348774c4497d2745bb923593b132ba1_AttributeDataProvider());
    view5.setParent(view3);
    com_bytedance_ies_dmt_ui_widget_DmtTextView_ViewCreator view6 = new com_bytedance_ies_dmt_ui_widget_DmtTextView_ViewCreator();
    view6.setAttributeDataProvider(new UK_99541e6dd4b1e1511db99ccf99308cf3_AttributeDataProvider());
    view6.setParent(view5);
    com_bytedance_ies_dmt_ui_widget_DmtTextView_ViewCreator view7 = new com_bytedance_ies_dmt_ui_widget_DmtTextView_ViewCreator();
    view7.setAttributeDataProvider(new UK_f07a519510dc0d17edaae5d6f5aa6988_AttributeDataProvider());
    view7.setParent(view5);
    // The layout id, the root creator, the fixed "androidx" string and the caller's spec are
    // forwarded as they are. This method reads nothing from spec.
    return new DefaultLayoutCreator(R.layout.login_success_toast_dialog, view1, "androidx", spec);
  }
}
