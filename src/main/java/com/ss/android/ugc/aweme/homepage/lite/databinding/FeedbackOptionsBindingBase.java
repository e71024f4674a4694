/*
 * Holds the feedback options list and its header as public final fields, each set once in the
 * constructor, and tracks no observed fields.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FeedbackOptionsBindingBase extends ViewDataBinding {

  @NonNull
  public final RecyclerView feedbackOptions;

  @NonNull
  public final TextView optionListHeader;


  protected FeedbackOptionsBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount,
      RecyclerView feedbackOptions,
      TextView optionListHeader) {
    // Zero observed local fields are registered.
    super(_bindingComponent, _root, 0);
    this.feedbackOptions = feedbackOptions;
    this.optionListHeader = optionListHeader;

  }

}
