/*
 * Concrete binding for the language-settings layout, which has no binding expressions. The
 * constructor maps the root LinearLayout into slot 0 and the item container into slot 1. The
 * dirty-flag methods only track whether the first, empty executeBindings pass has run.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ss.android.ugc.aweme.homepage.lite.R;

public final class TvLanguageSettingsBinding extends LanguagePanelBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The container is found by its id; slot 0 is the tagged root.
    sViewsWithIds.put(R.id.language_item_container, 1);
  }
  // views
  private final LinearLayout rootLayout;

  public TvLanguageSettingsBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private TvLanguageSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        );
    // The root is kept here, and its binding tag is cleared once it is mapped.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    // Returns true for any id and stores nothing, because this layout declares no variables to
    // bind.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }


  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit in use. executeBindings clears it without touching any view, and
        // until then hasPendingBindings reports true.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
