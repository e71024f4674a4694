/*
 * Builds the tv_side_nav_layout creator tree. A RelativeLayout root has two children, an ImageView
 * and a ConstraintLayout. The ConstraintLayout holds the other thirteen creators directly, without
 * any further nesting. In order, those thirteen are two ImageViews, two SmartCircleImageViews, six
 * TextViews and three more ImageViews. Every creator receives its own attribute data provider
 * before its setParent call. The finished root is wrapped in a DefaultLayoutCreator for
 * R.layout.tv_side_nav_layout.
 */
package com.bytedance.otis.ultimate.inflater.internal.ui.layout;

import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_1080fb8a17e0f18e06c9ab4904958a2d_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_111081d09fb03cc7674250aea37346f3_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_4a575e733d694d32bb0188f5bf3dcaa1_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_609b47305831d188ceb3260ab54091ea_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_62a27b63dcc99f254273ab344431ae7a_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_659c5d80fc2a3b02b5b13a0780c6ae3a_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_662b9b8a20d766019df031b35e0a8f00_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_6c12f637d87f414c8cdee8ddba8b61d8_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_8627b025d79b0811960791cf426cab6c_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_9b8a50e527b0e6c7d1793f0d61c1ebeb_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_9ce58f8e765ddfe151d1e344459a8952_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_ab81d9c6dfadaface93739e570132f96_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_bad87525f86f07c20ba325ee2823fe53_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_c65c2c6ab74b033c0664747da1070092_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_d3fb3777a0c2540813e28134ab90db66_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_e735f9d4213beef9ba28687668cf6d3b_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.ImageView_ViewCreator;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.RelativeLayout_ViewCreator;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.TextView_ViewCreator;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.androidx_constraintlayout_widget_ConstraintLayout_ViewCreator;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.com_bytedance_lighten_loader_SmartCircleImageView_ViewCreator;
import com.bytedance.otis.ultimate.inflater.ui.LayoutCreator;
import com.tiktok.tv.R;

/**
 * Keeps no state between calls. Every call allocates sixteen new creators and sixteen new
 * attribute providers.
 */
public final class tv_side_nav_layout_default_LayoutCreatorFactory implements LayoutCreator.Factory {
  @Override
  public LayoutCreator create(CreationSpec spec) {
    // This is the root creator. Only view2 and view3 name it as their parent.
    RelativeLayout_ViewCreator view1 = new RelativeLayout_ViewCreator();
    view1.setAttributeDataProvider(new UK_9ce58f8e765ddfe151d1e344459a8952_AttributeDataProvider());
    // This ImageView is the first child of the root. It is a sibling of the ConstraintLayout, not
    // inside it.
    ImageView_ViewCreator view2 = new ImageView_ViewCreator();
    view2.setAttributeDataProvider(new UK_bad87525f86f07c20ba325ee2823fe53_AttributeDataProvider());
    view2.setParent(view1);
    // This is the container for all the remaining creators. Every setParent call from view4 to
    // view16 passes view3, so moving a view out of it means changing that argument.
    androidx_constraintlayout_widget_ConstraintLayout_ViewCreator view3 = new androidx_constraintlayout_widget_ConstraintLayout_ViewCreator();
    view3.setAttributeDataProvider(new UK_9b8a50e527b0e6c7d1793f0d61c1ebeb_AttributeDataProvider());
    view3.setParent(view1);
    // These are the first two of five ImageView creators under view3. Each gets a distinct
    // provider class.
    ImageView_ViewCreator view4 = new ImageView_ViewCreator();
    view4.setAttributeDataProvider(new UK_609b47305831d188ceb3260ab54091ea_AttributeDataProvider());
    view4.setParent(view3);
    ImageView_ViewCreator view5 = new ImageView_ViewCreator();
    view5.setAttributeDataProvider(new UK_6c12f637d87f414c8cdee8ddba8b61d8_AttributeDataProvider());
    view5.setParent(view3);
    // These two SmartCircleImageView creators share a type and a parent, so only their provider
    // classes set them apart here.
    com_bytedance_lighten_loader_SmartCircleImageView_ViewCreator view6 = new com_bytedance_lighten_loader_SmartCircleImageView_ViewCreator();
    view6.setAttributeDataProvider(new UK_662b9b8a20d766019df031b35e0a8f00_AttributeDataProvider());
    view6.setParent(view3);
    com_bytedance_lighten_loader_SmartCircleImageView_ViewCreator view7 = new com_bytedance_lighten_loader_SmartCircleImageView_ViewCreator();
    view7.setAttributeDataProvider(new UK_62a27b63dcc99f254273ab344431ae7a_AttributeDataProvider());
    view7.setParent(view3);
    // This begins a run of six TextView creators, view8 through view13, all with the same parent.
    // None of them is nested inside another.
    TextView_ViewCreator view8 = new TextView_ViewCreator();
    view8.setAttributeDataProvider(new UK_e735f9d4213beef9ba28687668cf6d3b_AttributeDataProvider());
    view8.setParent(view3);
    TextView_ViewCreator view9 = new TextView_ViewCreator();
    view9.setAttributeDataProvider(new UK_111081d09fb03cc7674250aea37346f3_AttributeDataProvider());
    view9.setParent(view3);
    TextView_ViewCreator view10 = new TextView_ViewCreator();
    view10.setAttributeDataProvider(new UK_d3fb3777a0c2540813e28134ab90db66_AttributeDataProvider());
    view10.setParent(view3);
    TextView_ViewCreator view11 = new TextView_ViewCreator();
    view11.setAttributeDataProvider(new UK_8627b025d79b0811960791cf426cab6c_AttributeDataProvider());
    view11.setParent(view3);
    TextView_ViewCreator view12 = new TextView_ViewCreator();
    view12.setAttributeDataProvider(new UK_659c5d80fc2a3b02b5b13a0780c6ae3a_AttributeDataProvider());
    view12.setParent(view3);
    TextView_ViewCreator view13 = new TextView_ViewCreator();
    view13.setAttributeDataProvider(new UK_4a575e733d694d32bb0188f5bf3dcaa1_AttributeDataProvider());
    view13.setParent(view3);
    // Three more ImageView creators close the list. They are still children of view3, not of the
    // root, even though they come after the text creators.
    ImageView_ViewCreator view14 = new ImageView_ViewCreator();
    view14.setAttributeDataProvider(new UK_c65c2c6ab74b033c0664747da1070092_AttributeDataProvider());
    view14.setParent(view3);
    ImageView_ViewCreator view15 = new ImageView_ViewCreator();
    view15.setAttributeDataProvider(new UK_1080fb8a17e0f18e06c9ab4904958a2d_AttributeDataProvider());
    view15.setParent(view3);
    ImageView_ViewCreator view16 = new ImageView_ViewCreator();
    view16.setAttributeDataProvider(new UK_ab81d9c6dfadaface93739e570132f96_AttributeDataProvider());
    view16.setParent(view3);
    // Only the root is handed over, together with the layout id, the "androidx" string and the
    // caller's spec, which this factory forwards without reading.
    return new DefaultLayoutCreator(R.layout.tv_side_nav_layout, view1, "androidx", spec);
  }
}
