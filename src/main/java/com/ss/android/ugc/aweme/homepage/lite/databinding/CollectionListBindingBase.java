/*
 * Exposes the horizontal grid and the feedback view of a collection list layout as public final
 * fields, so other code can reach them directly. The superclass is given 0 observed local fields,
 * so nothing observed through this base can request a rebind.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.HorizontalGridView;

import com.ss.android.ugc.aweme.tv.profilev2.ui.ProfileGenericFeedback;

public abstract class CollectionListBindingBase extends ViewDataBinding {

  public final HorizontalGridView collectionList;
  public final ProfileGenericFeedback feedbackStatus;


  protected CollectionListBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, HorizontalGridView collectionList,
      ProfileGenericFeedback feedbackStatus) {
    super(_bindingComponent, _root, 0);
    this.collectionList = collectionList;
    this.feedbackStatus = feedbackStatus;
  }
}
