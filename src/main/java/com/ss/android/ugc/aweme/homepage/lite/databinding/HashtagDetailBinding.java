/*
 * Binds a hashtag screen over a RelativeLayout root; six views are mapped by id into a seven-slot
 * array and handed to the parent by position. Setting variable id 3 stores a ChallengeViewModel in
 * the parent's challenge field. No view reads that field here, so executeBindings only clears the
 * dirty flags. The constructor calls invalidateAll, which requests the first rebind.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.leanback.widget.VerticalGridView;

import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.discover.challenge.ChallengeViewModel;

public final class HashtagDetailBinding extends HashtagBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The parent receives slot 6 as list, 1 as networkError, 2 as statusView, 5 as the
    // description, 3 as the name and 4 as the view count.
    sViewsWithIds.put(R.id.network_error, 1);
    sViewsWithIds.put(R.id.status_view, 2);
    sViewsWithIds.put(R.id.tv_hashtag_name, 3);
    sViewsWithIds.put(R.id.tv_hashtag_views, 4);
    sViewsWithIds.put(R.id.tv_hashtag_desc, 5);
    sViewsWithIds.put(R.id.list, 6);
  }

  @NonNull
  private final RelativeLayout rootLayout;

  public HashtagDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 slots: the root at 0 plus the six ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private HashtagDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (VerticalGridView) bindings[6]
        , (View) bindings[1]
        , (DmtStatusView) bindings[2]
        , (DmtTextView) bindings[5]
        , (DmtTextView) bindings[3]
        , (DmtTextView) bindings[4]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any nonzero value is enough for hasPendingBindings, and executeBindings clears it
      // whichever bit is set.
      mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Id 3 is the only one accepted; any other id returns false. Example: setVariable(3, model)
    // stores model and returns true, while setVariable(4, x) changes nothing and returns false.
    if (3 == variableId) {
      // A value that is not a ChallengeViewModel throws ClassCastException here; null is stored as
      // it is.
      setChallenge((ChallengeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Only assigns the field; it neither sets a dirty bit nor requests a rebind.
   */
  private void setChallenge(@Nullable ChallengeViewModel challenge) {
    this.challenge = challenge;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
