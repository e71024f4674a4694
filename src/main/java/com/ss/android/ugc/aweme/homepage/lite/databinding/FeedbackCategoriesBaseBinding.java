/*
 * Abstract binding for a feedback category picker. It exposes the root layout, a loading
 * indicator, the layout holding the category header and list, and a frame for options. It declares
 * no view model field, and its constructor stores each view as given while passing 0 observed
 * fields to the superclass.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ies.dmt.ui.widget.DmtLoadingLayout;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;

public abstract class FeedbackCategoriesBaseBinding extends ViewDataBinding {
   public final RecyclerView categoriesList;
   public final LinearLayout categoriesLayout;
   public final DmtTextView categoryListHeader;
   public final DmtLoadingLayout loadingIndicator;
   public final FrameLayout optionsLayout;
   public final ConstraintLayout rootLayout;

   /**
    * Parameter order differs from field order, so subclasses must match each cast view to the
    * right parameter.
    */
   protected FeedbackCategoriesBaseBinding(Object component, View root, int len, RecyclerView categoriesList, LinearLayout categoriesLayout, DmtTextView categoryListHeader, ConstraintLayout rootLayout, DmtLoadingLayout loadingIndicator, FrameLayout optionsLayout) {
      super(component, root, 0);
      this.categoriesList = categoriesList;
      this.categoriesLayout = categoriesLayout;
      this.categoryListHeader = categoryListHeader;
      this.rootLayout = rootLayout;
      this.loadingIndicator = loadingIndicator;
      this.optionsLayout = optionsLayout;
   }
}
