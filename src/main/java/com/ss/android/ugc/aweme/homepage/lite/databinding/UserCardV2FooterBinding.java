/*
 * Declares the relationship badge, user stats and username text handles for user_card_v2_footer
 * and a static inflate. That inflate forwards the default binding component to a private overload,
 * which inflates through ViewDataBinding.inflateInternal and casts the result.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public abstract class UserCardV2FooterBinding extends ViewDataBinding {
  public final DmtTextView relationshipBadge;

  public final DmtTextView userStats;

  public final DmtTextView username;

  /**
   * Views arrive in alphabetical field order, and the subclass reorders its mapped slots to match.
   */
  protected UserCardV2FooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DmtTextView relationshipBadge, DmtTextView userStats, DmtTextView username) {
    super(_bindingComponent, _root, 0);
    this.relationshipBadge = relationshipBadge;
    this.userStats = userStats;
    this.username = username;
  }

  public static UserCardV2FooterBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  private static UserCardV2FooterBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast holds only if inflateInternal yields this binding type for the layout.
    return (UserCardV2FooterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.user_card_v2_footer, root, attachToRoot, component);
  }
}
