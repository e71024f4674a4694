/*
 * Assembles the creator tree for tv_nav_bar_item, nine creators across three levels. A FrameLayout
 * root has four direct children: a plain View, an ImageView, a LinearLayout and a final ImageView.
 * The LinearLayout holds a SmartImageView, two SmartCircleImageView creators and a TextView. Each
 * creator is built, given its own attribute data provider and then attached to a parent that
 * already exists. Only the root reaches the DefaultLayoutCreator.
 */
package com.bytedance.otis.ultimate.inflater.internal.ui.layout;

import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_0acb39d3e40bc7eb5c6b5731df0738ca_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_37b64251e7042b1260d9390e5184f559_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_50dbb73f5e7bf99a7550a4e9489f5003_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_5de83afa1e28542448b21a922b5954fb_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_c6c384dc327c2e900c09c4b717cc51f9_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_cd587dac09869e286d664f9b4e6565b3_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_d3ed7d3e5becf9690879275828b7472d_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_dac0f5e12ef9cd21549bf50addae3040_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_e5755dbbc7762a0ad7b1741372a64262_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.FrameLayout_ViewCreator;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.ImageView_ViewCreator;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.LinearLayout_ViewCreator;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.TextView_ViewCreator;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.View_ViewCreator;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.com_bytedance_lighten_loader_SmartCircleImageView_ViewCreator;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.com_bytedance_lighten_loader_SmartImageView_ViewCreator;
import com.bytedance.otis.ultimate.inflater.ui.LayoutCreator;
import com.tiktok.tv.R;

public final class tv_nav_bar_item_default_LayoutCreatorFactory implements LayoutCreator.Factory {
  @Override
  public LayoutCreator create(CreationSpec spec) {
    // This is the root frame. Four creators name it as their parent: view3, view4, view5 and
    // view10.
    FrameLayout_ViewCreator view1 = new FrameLayout_ViewCreator();
    view1.setAttributeDataProvider(new UK_c6c384dc327c2e900c09c4b717cc51f9_AttributeDataProvider());
    // This plain View creator is the first child linked to the frame.
    View_ViewCreator view3 = new View_ViewCreator();
    view3.setAttributeDataProvider(new UK_cd587dac09869e286d664f9b4e6565b3_AttributeDataProvider());
    view3.setParent(view1);
    ImageView_ViewCreator view4 = new ImageView_ViewCreator();
    view4.setAttributeDataProvider(new UK_37b64251e7042b1260d9390e5184f559_AttributeDataProvider());
    view4.setParent(view1);
    // This is the middle container. view6 through view9 attach to it, not to the frame, and that
    // makes them the third level of the tree.
    LinearLayout_ViewCreator view5 = new LinearLayout_ViewCreator();
    view5.setAttributeDataProvider(new UK_d3ed7d3e5becf9690879275828b7472d_AttributeDataProvider());
    view5.setParent(view1);
    // The first three children of view5 are image creators: one SmartImageView followed by two
    // SmartCircleImageView creators.
    com_bytedance_lighten_loader_SmartImageView_ViewCreator view6 = new com_bytedance_lighten_loader_SmartImageView_ViewCreator();
    view6.setAttributeDataProvider(new UK_50dbb73f5e7bf99a7550a4e9489f5003_AttributeDataProvider());
    view6.setParent(view5);
    // These two creators have the same type and parent, so only their provider classes tell them
    // apart.
    com_bytedance_lighten_loader_SmartCircleImageView_ViewCreator view7 = new com_bytedance_lighten_loader_SmartCircleImageView_ViewCreator();
    view7.setAttributeDataProvider(new UK_5de83afa1e28542448b21a922b5954fb_AttributeDataProvider());
    view7.setParent(view5);
    com_bytedance_lighten_loader_SmartCircleImageView_ViewCreator view8 = new com_bytedance_lighten_loader_SmartCircleImageView_ViewCreator();
    view8.setAttributeDataProvider(new UK_dac0f5e12ef9cd21549bf50addae3040_AttributeDataProvider());
    view8.setParent(view5);
    // The TextView is the last child of view5 in this method.
    TextView_ViewCreator view9 = new TextView_ViewCreator();
    view9.setAttributeDataProvider(new UK_e5755dbbc7762a0ad7b1741372a64262_AttributeDataProvider());
    view9.setParent(view5);
    // This creator is built after the LinearLayout's children but is parented to view1. That makes
    // it a sibling of view5, not one of its children. Attaching it to view5 instead would change
    // the tree's shape.
    ImageView_ViewCreator view10 = new ImageView_ViewCreator();
    view10.setAttributeDataProvider(new UK_0acb39d3e40bc7eb5c6b5731df0738ca_AttributeDataProvider());
    view10.setParent(view1);
    // The root, the tv_nav_bar_item layout id, the "androidx" string and the spec are passed on as
    // they are.
    return new DefaultLayoutCreator(R.layout.tv_nav_bar_item, view1, "androidx", spec);
  }
}
