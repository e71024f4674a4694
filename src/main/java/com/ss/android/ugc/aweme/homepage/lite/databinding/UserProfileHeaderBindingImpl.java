/*
 * Binds a profile header to OtherProfileViewModel. setVariable stores the view model and marks
 * both data paths dirty. Each LiveData change sets its own dirty bit. executeBindings snapshots
 * the bits, re-registers whichever LiveData sources are dirty and writes only the views those bits
 * govern. Counts, location, country and avatar come from the header state LiveData. The follow
 * button text comes from a separate Integer LiveData.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.binding.image.SmartImageBinder;
import com.ss.android.ugc.aweme.tv.profilev2.model.ProfileUserInfo;
import com.ss.android.ugc.aweme.tv.profilev2.ui.otherprofile.OtherProfileViewModel;

public final class UserProfileHeaderBindingImpl extends UserProfileHeaderBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 0 to 8 are not listed; mapBindings fills them from tags on the views, which the
    // constructor later clears.
    sViewsWithIds.put(R.id.user_cta, 9);
    sViewsWithIds.put(R.id.loading_spinner, 10);
    sViewsWithIds.put(R.id.user_more_btn, 11);
    sViewsWithIds.put(R.id.user_more_btn_icon, 12);
    sViewsWithIds.put(R.id.user_stats, 13);
  }

  /**
   * mboundView3 to mboundView6 hold slots 5 to 8 and receive the following, follower, like and
   * video counts in executeBindings.
   */
  private final DmtTextView mboundView3;

  private final DmtTextView mboundView4;

  private final DmtTextView mboundView5;

  private final DmtTextView mboundView6;

  // Bits: 0x1 follow button text, 0x2 user info, 0x4 profile, 0x8 full rebind.
  private long mDirtyFlags = -1L;

  public UserProfileHeaderBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Fourteen slots cover indices 0 to 13.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private UserProfileHeaderBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order here: 10 spinner, 0 root, 9 action row, 3 location, 4 follow button, 11 and 12
    // more button and icon, 2 country, 1 avatar, 13 stats.
    super(bindingComponent, root, 2
        , (android.widget.ProgressBar) bindings[10]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[9]
        , (com.bytedance.ies.dmt.ui.widget.DmtTextView) bindings[3]
        , (android.widget.Button) bindings[4]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.ImageButton) bindings[12]
        , (com.bytedance.ies.dmt.ui.widget.DmtTextView) bindings[2]
        , (com.bytedance.lighten.loader.SmartCircleImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[13]
        );
    this.mboundView3 = (com.bytedance.ies.dmt.ui.widget.DmtTextView) bindings[5];
    this.mboundView3.setTag(null);
    this.mboundView4 = (com.bytedance.ies.dmt.ui.widget.DmtTextView) bindings[6];
    this.mboundView4.setTag(null);
    this.mboundView5 = (com.bytedance.ies.dmt.ui.widget.DmtTextView) bindings[7];
    this.mboundView5.setTag(null);
    this.mboundView6 = (com.bytedance.ies.dmt.ui.widget.DmtTextView) bindings[8];
    this.mboundView6.setTag(null);
    // Views that bindings write to get their tags cleared after mapBindings has used them.
    this.rootLayout.setTag(null);
    this.userLocation.setTag(null);
    this.followButton.setTag(null);
    this.userCountry.setTag(null);
    this.userAvatar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 8 is set in every mask tested by executeBindings (0xf, 0xd, 0xe), so a full invalidation
        // re-reads both LiveData sources and writes every bound view.
        mDirtyFlags = 8;
    }
    requestRebind();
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
    boolean variableSet = true;
    // Only id 16 is accepted and routed to setProfile, which casts the value to
    // OtherProfileViewModel; every other id returns false and is ignored.
    if (16 == variableId) {
      setProfile((OtherProfileViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Bit 0x4 lies in both 0xd and 0xe, so a new view model refreshes the follow text and the header
   * fields. notifyPropertyChanged(16) informs listeners before the rebind is queued.
   */
  private void setProfile(OtherProfileViewModel Profile) {
    this.mViewModel = Profile;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateLiveDataRegistration: 0 for the follow text source,
    // 1 for header state.
    switch (localFieldId) {
      case 0 :
        return onChangeFollowerCount((LiveData<Integer>) object, fieldId);
      case 1 :
        return onChangeUserInfo((MutableLiveData<ProfileUserInfo>) object, fieldId);
      default:
        return false;
    }
  }

  /**
   * Handles slot 0. fieldId 0 means the LiveData value changed. Bit 0x1 is in 0xd but not 0xe, so
   * only the follow button is recomputed. Returning true lets the base class schedule a rebind.
   */
  private boolean onChangeFollowerCount(LiveData<Integer> FollowerCount, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Handles slot 1. Bit 0x2 is in 0xe but not 0xd, so a header state change rewrites the texts and
   * avatar but leaves the follow button alone.
   */
  private boolean onChangeUserInfo(MutableLiveData<ProfileUserInfo> UserInfo, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    // Flags are copied and zeroed under the lock, so a change that arrives during this pass sets
    // new bits and is handled on the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    OtherProfileViewModel profile = mViewModel;
    // 0 stands for no string resource; the follow button is only updated when a nonzero id is
    // produced.
    int followButtonText = 0;
    String followingCount = null;
    String followerCount = null;
    String likeCount = null;
    String videoCount = null;
    String location = null;
    String country = null;
    String avatarUrl = null;

    // 0xf is the union of all four bits; with no bit set, none of the reads below run.
    if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                    LiveData<Integer> profileFollowButtonText = null;
                    if (profile != null) {
                        profileFollowButtonText = profile.getFollowText();
                    }
                    // Re-registering slot 0 on each pass makes the binding observe the current
                    // view model's LiveData; a null source drops the old observer.
                    updateLiveDataRegistration(0, profileFollowButtonText);

                    // safeUnbox turns a null source or null value into 0, which later skips
                    // setText.
                    followButtonText = ViewDataBinding.safeUnbox(profileFollowButtonText != null ? profileFollowButtonText.getValue() : null);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                    MutableLiveData<ProfileUserInfo> profileUserInfo = null;
                    if (profile != null) {
                        profileUserInfo = profile.getHeaderState();
                    }
                    // Slot 1 is re-registered the same way, tracking the header state of whichever
                    // view model is current.
                    updateLiveDataRegistration(1, profileUserInfo);

                    ProfileUserInfo userInfo = null;
                    if (profileUserInfo != null) {
                        userInfo = profileUserInfo.getValue();
                    }

                    // With no ProfileUserInfo, every string stays null, so the text views below
                    // receive null text.
                    if (userInfo != null) {
                        likeCount = userInfo.getLikeCount();
                        // The subtitle feeds userCountry and the title feeds userLocation.
                        country = userInfo.getSubtitle();
                        location = userInfo.getTitle();
                        followingCount = userInfo.getFollowingCount();
                        followerCount = userInfo.getFollowerCount();
                        avatarUrl = userInfo.getAvatarUrl();
                        videoCount = userInfo.getVideoCount();
                    }
            }
    }
    // Example: a follow-text change alone sets 0x1, and 0x1 & 0xe = 0, so these views are skipped;
    // a new view model sets 0x4, and 0x4 & 0xe = 0x4, so all of them are rewritten.
    if ((dirtyFlags & 0xeL) != 0) {
        TextViewBindingAdapter.setText(this.mboundView3, followingCount);
        TextViewBindingAdapter.setText(this.mboundView4, followerCount);
        TextViewBindingAdapter.setText(this.mboundView5, likeCount);
        TextViewBindingAdapter.setText(this.mboundView6, videoCount);
        TextViewBindingAdapter.setText(this.userLocation, location);
        TextViewBindingAdapter.setText(this.userCountry, country);
        SmartImageBinder.bindImage(this.userAvatar, avatarUrl);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        // A zero id leaves the button's existing label in place.
        if (followButtonText != 0) {
            this.followButton.setText(followButtonText);
        }
    }
  }
}
