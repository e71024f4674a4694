/*
 * Describes the nav_bar layout as a two-level creator tree. A ConstraintLayout creator is the
 * root, with six direct children: five ImageView creators and one SmartCircleImageView creator.
 * Each child is given its own attribute data provider and then linked to view1. The finished root
 * goes into a DefaultLayoutCreator tagged with R.layout.nav_bar. No child here is nested under
 * another child, so adding a view means one more creator linked to view1.
 */
package com.bytedance.otis.ultimate.inflater.internal.ui.layout;

import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_49692654c785b6c842fe5fa045c1fcc1_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_72b19e94213792c82ae457083fce01b6_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_79eb70b07e86220e562ad5e05eb98448_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_7c4d7d3c0c394ef29de55ec6793642be_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_c40de10c1b2bcfd794c63b0a32d5d88a_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_ed5f6f15b5c89743ce29e6c07604d4be_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_fad379f568721831b4b6628602f04f1c_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.ImageView_ViewCreator;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.androidx_constraintlayout_widget_ConstraintLayout_ViewCreator;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.com_bytedance_lighten_loader_SmartCircleImageView_ViewCreator;
import com.bytedance.otis.ultimate.inflater.ui.LayoutCreator;
import com.tiktok.tv.R;

public final class nav_bar_default_LayoutCreatorFactory implements LayoutCreator.Factory {
  @Override
  public LayoutCreator create(CreationSpec spec) {
    // This is the root creator. Every creator below calls setParent(view1), so nothing sits deeper
    // than one level under it.
    androidx_constraintlayout_widget_ConstraintLayout_ViewCreator view1 = new androidx_constraintlayout_widget_ConstraintLayout_ViewCreator();
    view1.setAttributeDataProvider(new UK_ed5f6f15b5c89743ce29e6c07604d4be_AttributeDataProvider());
    // The five ImageView creators share a type. Each one gets a different provider class, and that
    // is the only thing that sets them apart in this method.
    ImageView_ViewCreator view2 = new ImageView_ViewCreator();
    view2.setAttributeDataProvider(new UK_79eb70b07e86220e562ad5e05eb98448_AttributeDataProvider());
    view2.setParent(view1);
    ImageView_ViewCreator view3 = new ImageView_ViewCreator();
    view3.setAttributeDataProvider(new UK_fad379f568721831b4b6628602f04f1c_AttributeDataProvider());
    view3.setParent(view1);
    ImageView_ViewCreator view4 = new ImageView_ViewCreator();
    view4.setAttributeDataProvider(new UK_7c4d7d3c0c394ef29de55ec6793642be_AttributeDataProvider());
    view4.setParent(view1);
    ImageView_ViewCreator view5 = new ImageView_ViewCreator();
    view5.setAttributeDataProvider(new UK_72b19e94213792c82ae457083fce01b6_AttributeDataProvider());
    view5.setParent(view1);
    ImageView_ViewCreator view6 = new ImageView_ViewCreator();
    view6.setAttributeDataProvider(new UK_49692654c785b6c842fe5fa045c1fcc1_AttributeDataProvider());
    view6.setParent(view1);
    // This is the only child of a different type. It is still a direct child of view1 and is not
    // nested inside an image view.
    com_bytedance_lighten_loader_SmartCircleImageView_ViewCreator view7 = new com_bytedance_lighten_loader_SmartCircleImageView_ViewCreator();
    view7.setAttributeDataProvider(new UK_c40de10c1b2bcfd794c63b0a32d5d88a_AttributeDataProvider());
    view7.setParent(view1);
    // Only the root is handed over, together with the nav_bar layout id, the "androidx" string and
    // the caller's spec, which is passed on unread.
    return new DefaultLayoutCreator(R.layout.nav_bar, view1, "androidx", spec);
  }
}
