/*
 * Builds, on each call, a fresh tree of view creators that mirrors the tv_side_nav_layout_v2
 * layout resource and wraps its root in a DefaultLayoutCreator. Each creator gets its own
 * AttributeDataProvider instance and, except the root, a parent set through setParent, so the only
 * link between nodes is the child-to-parent reference. The tree has three levels below the root:
 * _router0 holds _router1, _router2 and _router3; _router3 holds six nodes; and _router8 holds
 * _router9 and _router10.
 */
package com.bytedance.otis.ultimate.inflater.internal.ui.layout;

import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_08ebec3b1254860519c30103d57aeb3a_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_25789a623d6e8909243c9a274266d2ab_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_3ed7ff433f1060022998292bb2f09c46_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_4727973309e4838887506546bbc4e751_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_4b82699ca8fcf2ec372bbbaf3dbfcc72_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_5e8d4b3affdc39800e3c309e093bd2f3_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_6abdf66ca9a785c086a68719f86baf6a_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_a540535da3458726fc0aeedca3e8efea_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_bcb15c709a860e098e3a90f6f09d5d62_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_bd7eaeac2f54344c6e17883f6b2cfcba_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_ddff966e14c0e213e53bc8f85746757e_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_e54c7287f8657c368c0be12c87eecd5a_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.FrameLayout_ViewCreator;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.LinearLayout_ViewCreator;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.TextView_ViewCreator;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.View_ViewCreator;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.androidx_constraintlayout_widget_ConstraintLayout_ViewCreator;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.androidx_recyclerview_widget_RecyclerView_ViewCreator;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.com_bytedance_lighten_loader_SmartCircleImageView_ViewCreator;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.com_ss_android_ugc_aweme_tv_feed_fragment_sidenavv2_BaseNavComponent_ViewCreator;
import com.bytedance.otis.ultimate.inflater.ui.LayoutCreator;
import com.tiktok.tv.R;

/**
 * Holds no fields, so calls to create share no state and each returned LayoutCreator owns its own
 * set of creators.
 */
public final class tv_side_nav_layout_v2_default_LayoutCreatorFactory implements LayoutCreator.Factory {
  /**
   * The spec is not read here and is only passed through to DefaultLayoutCreator. A parent is
   * always built before its children, so each setParent call receives a creator that already
   * exists.
   */
  @Override
  public final LayoutCreator create(LayoutCreator.Factory.CreationSpec spec) {
    // _router0 is the only node that never gets setParent, which makes it the root handed to
    // DefaultLayoutCreator.
    FrameLayout_ViewCreator  _router0 = new FrameLayout_ViewCreator();
    _router0.setAttributeDataProvider(new UK_bd7eaeac2f54344c6e17883f6b2cfcba_AttributeDataProvider());
    // _router1 and _router2 are two separate instances of the same creator type, each with its own
    // provider, so the two image views can differ in attributes.
    com_bytedance_lighten_loader_SmartCircleImageView_ViewCreator  _router1 = new com_bytedance_lighten_loader_SmartCircleImageView_ViewCreator();
    _router1.setAttributeDataProvider(new UK_e54c7287f8657c368c0be12c87eecd5a_AttributeDataProvider());
    _router1.setParent(_router0);
    com_bytedance_lighten_loader_SmartCircleImageView_ViewCreator  _router2 = new com_bytedance_lighten_loader_SmartCircleImageView_ViewCreator();
    _router2.setAttributeDataProvider(new UK_ddff966e14c0e213e53bc8f85746757e_AttributeDataProvider());
    _router2.setParent(_router0);
    // _router3 is a child of the root and the parent of six creators, more than any other node in
    // the tree.
    androidx_constraintlayout_widget_ConstraintLayout_ViewCreator  _router3 = new androidx_constraintlayout_widget_ConstraintLayout_ViewCreator();
    _router3.setAttributeDataProvider(new UK_bcb15c709a860e098e3a90f6f09d5d62_AttributeDataProvider());
    _router3.setParent(_router0);
    // The four BaseNavComponent creators are split between parents: _router4 hangs under _router3,
    // while _router9 and _router10 hang under _router8.
    com_ss_android_ugc_aweme_tv_feed_fragment_sidenavv2_BaseNavComponent_ViewCreator  _router4 = new com_ss_android_ugc_aweme_tv_feed_fragment_sidenavv2_BaseNavComponent_ViewCreator();
    _router4.setAttributeDataProvider(new UK_3ed7ff433f1060022998292bb2f09c46_AttributeDataProvider());
    _router4.setParent(_router3);
    TextView_ViewCreator  _router5 = new TextView_ViewCreator();
    _router5.setAttributeDataProvider(new UK_6abdf66ca9a785c086a68719f86baf6a_AttributeDataProvider());
    _router5.setParent(_router3);
    View_ViewCreator  _router6 = new View_ViewCreator();
    _router6.setAttributeDataProvider(new UK_08ebec3b1254860519c30103d57aeb3a_AttributeDataProvider());
    _router6.setParent(_router3);
    androidx_recyclerview_widget_RecyclerView_ViewCreator  _router7 = new androidx_recyclerview_widget_RecyclerView_ViewCreator();
    _router7.setAttributeDataProvider(new UK_4727973309e4838887506546bbc4e751_AttributeDataProvider());
    _router7.setParent(_router3);
    // _router8 is the only node below _router3 that also has children of its own, giving the tree
    // its deepest branch.
    LinearLayout_ViewCreator  _router8 = new LinearLayout_ViewCreator();
    _router8.setAttributeDataProvider(new UK_a540535da3458726fc0aeedca3e8efea_AttributeDataProvider());
    _router8.setParent(_router3);
    // _router9 and _router10 are attached to _router8, not _router3, so changing the parent here
    // moves these views into a different container.
    com_ss_android_ugc_aweme_tv_feed_fragment_sidenavv2_BaseNavComponent_ViewCreator  _router9 = new com_ss_android_ugc_aweme_tv_feed_fragment_sidenavv2_BaseNavComponent_ViewCreator();
    _router9.setAttributeDataProvider(new UK_5e8d4b3affdc39800e3c309e093bd2f3_AttributeDataProvider());
    _router9.setParent(_router8);
    com_ss_android_ugc_aweme_tv_feed_fragment_sidenavv2_BaseNavComponent_ViewCreator  _router10 = new com_ss_android_ugc_aweme_tv_feed_fragment_sidenavv2_BaseNavComponent_ViewCreator();
    _router10.setAttributeDataProvider(new UK_25789a623d6e8909243c9a274266d2ab_AttributeDataProvider());
    _router10.setParent(_router8);
    // _router11 is created after the _router8 branch but is attached straight to _router3, making
    // it a sibling of _router8 rather than its child.
    androidx_recyclerview_widget_RecyclerView_ViewCreator  _router11 = new androidx_recyclerview_widget_RecyclerView_ViewCreator();
    _router11.setAttributeDataProvider(new UK_4b82699ca8fcf2ec372bbbaf3dbfcc72_AttributeDataProvider());
    _router11.setParent(_router3);
    // Only the root is passed in, so every other node must reach _router0 through its setParent
    // chain. The layout id, the "androidx" string and the caller's spec go to DefaultLayoutCreator
    // unchanged.
    return new DefaultLayoutCreator(R.layout.tv_side_nav_layout_v2, _router0, "androidx", spec);
  }
}
