/*
 * Binds the home top bar layout to a TopBarViewModel, keeping avatarImage in step with one
 * observable string. The constructor maps the views and calls invalidateAll, which marks bit 0x4.
 * setVariable with id 10 stores the view model and marks 0x2, and a change to the observed field
 * arrives through onFieldChange on slot 0 and marks 0x1. Each mark requests a rebind.
 * executeBindings then re-reads getUserInfo() from the view model, re-registers slot 0 on that
 * field and passes its value to SmartImageBinder.bindImage.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.binding.image.SmartImageBinder;
import com.ss.android.ugc.kidsmode.topbar.TopBarViewModel;

public final class HomeTopBarBinding extends HomeTopBarBaseBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Maps layout ids to bindings indexes 2 to 6. Indexes 0 and 1 (container and avatarImage) are
    // absent because mapBindings finds those views by their binding tags.
    sViewsWithIds.put(R.id.background, 2);
    sViewsWithIds.put(R.id.top_bar_root, 3);
    sViewsWithIds.put(R.id.tiktok_logo, 4);
    sViewsWithIds.put(R.id.home_icon, 5);
    sViewsWithIds.put(R.id.red_badge, 6);
  }

  public HomeTopBarBinding(DataBindingComponent bindingComponent, View root) {
    // 7 is the bindings array length; it must exceed the highest index used, which is 6.
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private HomeTopBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[5]
        , (com.bytedance.lighten.loader.SmartCircleImageView) bindings[1]
        , (com.bytedance.lighten.loader.SmartCircleImageView) bindings[6]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.ImageView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        );
    // Clears the binding tags that mapBindings used to find these two views. setRootTag then
    // attaches this binding to root so it can be looked up from that view.
    this.avatarImage.setTag(null);
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Assigning 0x4 replaces any pending bits, which loses nothing because the masks in executeBindings()
        // include 0x4.
        mDirtyFlags = 0x4L;
    }
    super.requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    // Any set bit counts as pending, including the all-ones value the flag field starts with.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
      boolean variableSet = true;
    // Only variable id 10 belongs to this layout. Other ids return false, and a value of the wrong
    // type for id 10 throws ClassCastException at the cast.
    if (10 == variableId) {
      setTopBarViewModel((TopBarViewModel) variable);
    }
    else  {
      variableSet = false;
    }
      return variableSet;
  }

    private void setTopBarViewModel(TopBarViewModel topBarViewModel) {
        // Setting bit 0x2 makes the next executeBindings() pass re-read the avatar URL from the new view model
        // and move the slot 0 registration to it.
        this.viewModel = topBarViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeTitle((androidx.databinding.ObservableField) object, fieldId);
    }
    return false;
  }
  /**
   * fieldId 0 is the whole-value change that ObservableField.set reports. Any other id returns
   * false, so no rebind is requested.
   */
  private boolean onChangeTitle(androidx.databinding.ObservableField<String> KidsFeedItem, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }

      return true;
    }
    return false;
  }

  @Override
  protected final void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the flags under the lock means a mark made while this pass runs is kept
    // for the next pass rather than erased.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // variables

    TopBarViewModel topBarViewModel = this.viewModel;

    java.lang.String avatarUrl = null;

    // 0x7 covers all three bits. Example: a new value set on the observed field marks 0x1, and 0x1
    // & 0x7 is nonzero, so the avatar is re-read and rebound.
    if ((dirtyFlags & 0x7L) != 0) {



            // read topBarViewModel.getUserInfo()
            androidx.databinding.ObservableField<String> topBarViewModelAvatarUrl = null;
            if (topBarViewModel != null) {
                topBarViewModelAvatarUrl = topBarViewModel.getUserInfo();
            }
            // Moves slot 0 onto the current field, or clears it when the view model is null, so
            // later set() calls on that field reach onFieldChange.
            updateRegistration(0, topBarViewModelAvatarUrl);


            if (topBarViewModelAvatarUrl != null) {
                // read topBarViewModel.getUserInfo().get()
                avatarUrl = topBarViewModelAvatarUrl.get();
            }
        }
        // The write uses the same mask as the read, so avatarImage receives a null URL only when
        // the view model or its field is null.
        if ((dirtyFlags & 0x7L) != 0) {

            SmartImageBinder.bindImage(this.avatarImage, avatarUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
