/*
 * Assembles a tree of view creator objects that mirrors the layout resource
 * tv_vertical_video_layout_v2, then wraps the tree in a DefaultLayoutCreator. The single create
 * method makes one creator per view and gives each its own attribute data provider. It links each
 * creator to its container through setParent, so control runs straight down the method with no
 * branches or loops. The root is a FrameLayout holding a nested FrameLayout, two ImageViews and a
 * ConstraintLayout, and the ConstraintLayout holds most of the views. Nothing is kept between
 * calls: each call builds a fresh tree, and the caller's creation spec is passed on untouched.
 */
package com.bytedance.otis.ultimate.inflater.internal.ui.layout;

import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_02168086f8746057940fea2a91616149_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_09b19a0104e5b366c44d6a4071cc97ce_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_1110383081ee303312e7edb68f2f8aab_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_156843feb8b3cf5f4965e7188b606cf4_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_1b92cc5b96be6a501b4fb6c366e89fe4_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_26344684e57f9dd3d4655a7440c9c1cd_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_286771f3e1d7fd69036ea1e6ad98c49c_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_37605dbfb56875659794ad482f9f9696_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_4af47b4a789acfbdbff15a11a9ca7491_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_50bfe9a879ec35ba4beeff3f1df02fc0_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_620a53682f67a49ccafd2d0f5c219a36_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_6968afefe5dbe2242edeed09ff402938_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_71cd881642b8c507452d661df0a643d4_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_7484940aff8adcd9f65d27213df2d5c3_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_7cd28fc9fe84478f2ab5151b4d9d4220_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_7d6028c3d83d3d4c4a3195522ca398ae_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_82685e4511e4269363366616e994de38_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_864d4d207a77e9bce2db5af56d37ecdb_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_93f563ce374b1eff5391fc9ab6e3200b_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_9a3531d77c58865ebe480e2c98eab842_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_9f4875256db7584cb5477f5855795eef_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_a906031ca2607c98eb68d248c87bac75_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_ae5fbe71f06637d52f21f1bcea6bb1c3_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_ba99976bb2c4c726d1d64b1e65760bb5_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_c0f19b4ff71d957d78f185ca3965fed3_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_c22279294ba966a1b29461eed4670d4a_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_c3a714cf64903c12a5509f20b1991045_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_c8621073401fa035dab88c620853c179_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_cb5330eb27f3d6113a42b03b51f7ac6b_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_dea0a1aa42b8359ce5f6257d75855e49_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_e7832488c2883769a8d8e43e20164028_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_eccecf6a44d599785fb33c69e4094384_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_eda6722ffb72facb185bbfffb47277c7_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_f4d412e6c4e42b517ce2dff690f545cd_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.attribute.UK_f53f92243fc642974b31317b35e3237a_AttributeDataProvider;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.FrameLayout_ViewCreator;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.ImageView_ViewCreator;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.ViewStub_ViewCreator;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.View_ViewCreator;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.androidx_constraintlayout_widget_ConstraintLayout_ViewCreator;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.androidx_constraintlayout_widget_Group_ViewCreator;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.com_airbnb_lottie_LottieAnimationView_ViewCreator;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.com_bytedance_ies_dmt_ui_widget_DmtStatusView_ViewCreator;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.com_bytedance_ies_dmt_ui_widget_DmtTextView_ViewCreator;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.com_bytedance_lighten_loader_SmartImageView_ViewCreator;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.com_ss_android_ugc_aweme_tv_ui_IconMenuView_ViewCreator;
import com.bytedance.otis.ultimate.inflater.internal.ui.view.com_ss_android_ugc_aweme_tv_ui_IconTextView_ViewCreator;
import com.bytedance.otis.ultimate.inflater.ui.LayoutCreator;
import com.tiktok.tv.R;

/**
 * The factory has no fields, so one instance can serve any number of create calls without them
 * seeing each other's creators or providers.
 */
public final class tv_vertical_video_layout_v2_default_LayoutCreatorFactory implements LayoutCreator.Factory {
  /**
   * Builds 34 creators in all, one for each of the 34 imported attribute providers, and uses each
   * provider class exactly once. The tree is three levels deep at most: root, then creator1 or the
   * ConstraintLayout, then their children. A Java local must be declared before it is used, so
   * each parent block has to stay above every setParent call that names it. Because the providers
   * are new per call, no provider object is shared between two trees.
   */
  @Override
  public final LayoutCreator create(LayoutCreator.Factory.CreationSpec spec) {
    // Builds the view creator tree of the layout; each creator is attached to its parent container.
    FrameLayout_ViewCreator root = new FrameLayout_ViewCreator();
    // The root gets a provider but no parent, and only this creator is passed to
    // DefaultLayoutCreator. Every other creator is reachable only through its chain of setParent
    // links back to here.
    root.setAttributeDataProvider(new UK_620a53682f67a49ccafd2d0f5c219a36_AttributeDataProvider());
    // creator1 is the only FrameLayout that holds further creators of its own, namely creator2 and
    // creator3.
    FrameLayout_ViewCreator creator1 = new FrameLayout_ViewCreator();
    creator1.setAttributeDataProvider(new UK_c3a714cf64903c12a5509f20b1991045_AttributeDataProvider());
    // Attached to root, not to the ConstraintLayout, so its children sit outside every constraint
    // the ConstraintLayout applies.
    creator1.setParent(root);
    // creator2 and creator3 are the two grandchildren of root. Removing creator1 would leave both
    // of them without a valid parent reference.
    FrameLayout_ViewCreator creator2 = new FrameLayout_ViewCreator();
    creator2.setAttributeDataProvider(new UK_eda6722ffb72facb185bbfffb47277c7_AttributeDataProvider());
    creator2.setParent(creator1);
    // The image-loading view's creator sits beside the inner FrameLayout under creator1, not under
    // root.
    com_bytedance_lighten_loader_SmartImageView_ViewCreator creator3 = new com_bytedance_lighten_loader_SmartImageView_ViewCreator();
    creator3.setAttributeDataProvider(new UK_c8621073401fa035dab88c620853c179_AttributeDataProvider());
    creator3.setParent(creator1);
    // creator4 and creator5 are direct children of root, at the same level as creator1 and the
    // ConstraintLayout.
    ImageView_ViewCreator creator4 = new ImageView_ViewCreator();
    creator4.setAttributeDataProvider(new UK_71cd881642b8c507452d661df0a643d4_AttributeDataProvider());
    creator4.setParent(root);
    ImageView_ViewCreator creator5 = new ImageView_ViewCreator();
    creator5.setAttributeDataProvider(new UK_c0f19b4ff71d957d78f185ca3965fed3_AttributeDataProvider());
    creator5.setParent(root);
    // Unlike the other creators, this one is kept under a descriptive name, because creator7
    // through creator34 all pass it to setParent. That is 28 children, the bulk of the layout.
    androidx_constraintlayout_widget_ConstraintLayout_ViewCreator constraintLayout = new androidx_constraintlayout_widget_ConstraintLayout_ViewCreator();
    constraintLayout.setAttributeDataProvider(new UK_6968afefe5dbe2242edeed09ff402938_AttributeDataProvider());
    // This is the last creator attached directly to root. Every later block in the method hangs
    // off the ConstraintLayout instead.
    constraintLayout.setParent(root);
    // From here to the end, every block has the same three steps: construct the creator, give it a
    // new provider, then parent it to constraintLayout. A new child of the ConstraintLayout should
    // follow this pattern.
    View_ViewCreator creator7 = new View_ViewCreator();
    creator7.setAttributeDataProvider(new UK_a906031ca2607c98eb68d248c87bac75_AttributeDataProvider());
    // Sibling creators under the ConstraintLayout are attached in the order the blocks appear.
    // Reordering blocks changes the sequence of setParent calls made on that parent.
    creator7.setParent(constraintLayout);
    com_bytedance_ies_dmt_ui_widget_DmtTextView_ViewCreator creator8 = new com_bytedance_ies_dmt_ui_widget_DmtTextView_ViewCreator();
    creator8.setAttributeDataProvider(new UK_9a3531d77c58865ebe480e2c98eab842_AttributeDataProvider());
    creator8.setParent(constraintLayout);
    com_bytedance_ies_dmt_ui_widget_DmtTextView_ViewCreator creator9 = new com_bytedance_ies_dmt_ui_widget_DmtTextView_ViewCreator();
    creator9.setAttributeDataProvider(new UK_7d6028c3d83d3d4c4a3195522ca398ae_AttributeDataProvider());
    creator9.setParent(constraintLayout);
    com_bytedance_ies_dmt_ui_widget_DmtTextView_ViewCreator creator10 = new com_bytedance_ies_dmt_ui_widget_DmtTextView_ViewCreator();
    creator10.setAttributeDataProvider(new UK_e7832488c2883769a8d8e43e20164028_AttributeDataProvider());
    creator10.setParent(constraintLayout);
    // This view type appears only once in the tree.
    com_ss_android_ugc_aweme_tv_ui_IconTextView_ViewCreator creator11 = new com_ss_android_ugc_aweme_tv_ui_IconTextView_ViewCreator();
    creator11.setAttributeDataProvider(new UK_9f4875256db7584cb5477f5855795eef_AttributeDataProvider());
    creator11.setParent(constraintLayout);
    View_ViewCreator creator12 = new View_ViewCreator();
    creator12.setAttributeDataProvider(new UK_286771f3e1d7fd69036ea1e6ad98c49c_AttributeDataProvider());
    creator12.setParent(constraintLayout);
    View_ViewCreator creator13 = new View_ViewCreator();
    creator13.setAttributeDataProvider(new UK_1b92cc5b96be6a501b4fb6c366e89fe4_AttributeDataProvider());
    creator13.setParent(constraintLayout);
    // This creator type is used six times (creator14, 16, 18, 21, 23 and 27). Each use has its own
    // provider class, so the attributes differ per instance even though the creator class is the
    // same.
    com_ss_android_ugc_aweme_tv_ui_IconMenuView_ViewCreator creator14 = new com_ss_android_ugc_aweme_tv_ui_IconMenuView_ViewCreator();
    creator14.setAttributeDataProvider(new UK_eccecf6a44d599785fb33c69e4094384_AttributeDataProvider());
    creator14.setParent(constraintLayout);
    View_ViewCreator creator15 = new View_ViewCreator();
    creator15.setAttributeDataProvider(new UK_156843feb8b3cf5f4965e7188b606cf4_AttributeDataProvider());
    creator15.setParent(constraintLayout);
    com_ss_android_ugc_aweme_tv_ui_IconMenuView_ViewCreator creator16 = new com_ss_android_ugc_aweme_tv_ui_IconMenuView_ViewCreator();
    creator16.setAttributeDataProvider(new UK_864d4d207a77e9bce2db5af56d37ecdb_AttributeDataProvider());
    creator16.setParent(constraintLayout);
    View_ViewCreator creator17 = new View_ViewCreator();
    creator17.setAttributeDataProvider(new UK_26344684e57f9dd3d4655a7440c9c1cd_AttributeDataProvider());
    creator17.setParent(constraintLayout);
    com_ss_android_ugc_aweme_tv_ui_IconMenuView_ViewCreator creator18 = new com_ss_android_ugc_aweme_tv_ui_IconMenuView_ViewCreator();
    creator18.setAttributeDataProvider(new UK_ae5fbe71f06637d52f21f1bcea6bb1c3_AttributeDataProvider());
    creator18.setParent(constraintLayout);
    // The one Lottie animation view in the layout sits among the menu and plain View creators
    // under the ConstraintLayout.
    com_airbnb_lottie_LottieAnimationView_ViewCreator creator19 = new com_airbnb_lottie_LottieAnimationView_ViewCreator();
    creator19.setAttributeDataProvider(new UK_f53f92243fc642974b31317b35e3237a_AttributeDataProvider());
    creator19.setParent(constraintLayout);
    View_ViewCreator creator20 = new View_ViewCreator();
    creator20.setAttributeDataProvider(new UK_dea0a1aa42b8359ce5f6257d75855e49_AttributeDataProvider());
    creator20.setParent(constraintLayout);
    com_ss_android_ugc_aweme_tv_ui_IconMenuView_ViewCreator creator21 = new com_ss_android_ugc_aweme_tv_ui_IconMenuView_ViewCreator();
    creator21.setAttributeDataProvider(new UK_93f563ce374b1eff5391fc9ab6e3200b_AttributeDataProvider());
    creator21.setParent(constraintLayout);
    View_ViewCreator creator22 = new View_ViewCreator();
    creator22.setAttributeDataProvider(new UK_7484940aff8adcd9f65d27213df2d5c3_AttributeDataProvider());
    creator22.setParent(constraintLayout);
    com_ss_android_ugc_aweme_tv_ui_IconMenuView_ViewCreator creator23 = new com_ss_android_ugc_aweme_tv_ui_IconMenuView_ViewCreator();
    creator23.setAttributeDataProvider(new UK_c22279294ba966a1b29461eed4670d4a_AttributeDataProvider());
    creator23.setParent(constraintLayout);
    View_ViewCreator creator24 = new View_ViewCreator();
    creator24.setAttributeDataProvider(new UK_ba99976bb2c4c726d1d64b1e65760bb5_AttributeDataProvider());
    creator24.setParent(constraintLayout);
    // ViewStub is the platform placeholder view that swaps itself for another layout when it is
    // inflated. creator25, creator29 and creator30 are the three stubs, and all of them are
    // children of the ConstraintLayout.
    ViewStub_ViewCreator creator25 = new ViewStub_ViewCreator();
    creator25.setAttributeDataProvider(new UK_50bfe9a879ec35ba4beeff3f1df02fc0_AttributeDataProvider());
    creator25.setParent(constraintLayout);
    View_ViewCreator creator26 = new View_ViewCreator();
    creator26.setAttributeDataProvider(new UK_cb5330eb27f3d6113a42b03b51f7ac6b_AttributeDataProvider());
    creator26.setParent(constraintLayout);
    com_ss_android_ugc_aweme_tv_ui_IconMenuView_ViewCreator creator27 = new com_ss_android_ugc_aweme_tv_ui_IconMenuView_ViewCreator();
    creator27.setAttributeDataProvider(new UK_09b19a0104e5b366c44d6a4071cc97ce_AttributeDataProvider());
    creator27.setParent(constraintLayout);
    // This FrameLayout under the ConstraintLayout has no children of its own here, unlike creator1
    // under root.
    FrameLayout_ViewCreator creator28 = new FrameLayout_ViewCreator();
    creator28.setAttributeDataProvider(new UK_02168086f8746057940fea2a91616149_AttributeDataProvider());
    creator28.setParent(constraintLayout);
    // Two stubs are attached one after the other, each with its own provider.
    ViewStub_ViewCreator creator29 = new ViewStub_ViewCreator();
    creator29.setAttributeDataProvider(new UK_82685e4511e4269363366616e994de38_AttributeDataProvider());
    creator29.setParent(constraintLayout);
    ViewStub_ViewCreator creator30 = new ViewStub_ViewCreator();
    creator30.setAttributeDataProvider(new UK_4af47b4a789acfbdbff15a11a9ca7491_AttributeDataProvider());
    creator30.setParent(constraintLayout);
    // This status view type appears only once, just before the group helpers.
    com_bytedance_ies_dmt_ui_widget_DmtStatusView_ViewCreator creator31 = new com_bytedance_ies_dmt_ui_widget_DmtStatusView_ViewCreator();
    creator31.setAttributeDataProvider(new UK_1110383081ee303312e7edb68f2f8aab_AttributeDataProvider());
    creator31.setParent(constraintLayout);
    // creator32 to creator34 create ConstraintLayout Group helpers. A Group is attached to the
    // ConstraintLayout like any child but refers to sibling views by id to control them together.
    // These three are the last children attached.
    androidx_constraintlayout_widget_Group_ViewCreator creator32 = new androidx_constraintlayout_widget_Group_ViewCreator();
    creator32.setAttributeDataProvider(new UK_f4d412e6c4e42b517ce2dff690f545cd_AttributeDataProvider());
    creator32.setParent(constraintLayout);
    androidx_constraintlayout_widget_Group_ViewCreator creator33 = new androidx_constraintlayout_widget_Group_ViewCreator();
    creator33.setAttributeDataProvider(new UK_7cd28fc9fe84478f2ab5151b4d9d4220_AttributeDataProvider());
    creator33.setParent(constraintLayout);
    // This closes the tree. The next statement adds no more creators and only packages what was
    // built.
    androidx_constraintlayout_widget_Group_ViewCreator creator34 = new androidx_constraintlayout_widget_Group_ViewCreator();
    creator34.setAttributeDataProvider(new UK_37605dbfb56875659794ad482f9f9696_AttributeDataProvider());
    creator34.setParent(constraintLayout);
    // Hands over the compiled resource id of the layout, the root creator, the literal "androidx"
    // and the incoming spec. Because only root is passed, any creator whose setParent link is
    // missing or points outside this tree is not reachable from the result.
    return new DefaultLayoutCreator(R.layout.tv_vertical_video_layout_v2, root, "androidx", spec);
  }
}
