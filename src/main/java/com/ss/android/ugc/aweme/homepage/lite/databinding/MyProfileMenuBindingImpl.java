/*
 * Concrete profile menu binding that shows the avatar, title and subtitle taken from the view
 * model's user info LiveData. setVariable, onFieldChange and invalidateAll each set their own bit
 * in mDirtyFlags. executeBindings takes and clears those bits under the lock, re-registers the
 * LiveData as observed field 0, and then writes the three values. A null view model or an empty
 * LiveData writes nulls to all three views.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartCircleImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.binding.image.SmartImageBinder;
import com.ss.android.ugc.aweme.tv.profilev2.model.ProfileUserInfo;
import com.ss.android.ugc.aweme.tv.profilev2.ui.myprofile.MyProfileViewModel;

public final class MyProfileMenuBindingImpl extends MyProfileMenuBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout root2;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Id-mapped views start at slot 4. Slots 1 to 3 are found by binding tags and are the
        // three views written in executeBindings, and slot 0 is the root.
        sparseIntArray.put(R.id.my_profile_menu, 4);
        sViewsWithIds.put(R.id.my_profile_menu_list, 5);
        sViewsWithIds.put(R.id.switch_account_btn_container, 6);
        sViewsWithIds.put(R.id.switch_account_btn, 7);
        sViewsWithIds.put(R.id.my_profile_menu_item_text, 8);
    }

    @Override
    public final boolean setVariable(int attribute, Object userInfo) {
        boolean z = true;
        // Variable id 15 carries the view model
        if (15 == attribute) {
            this.setViewModel((MyProfileViewModel)userInfo);
        } else {
            z = false;
        }

        return z;
    }

    private void setViewModel(MyProfileViewModel userInfo) {
        this.mViewModel = userInfo;
        synchronized (this) {
            // ORing keeps any pending LiveData bit or full-rebind bit.
            this.mDirtyFlags |= 2;
        }

        // Notifies listeners registered on this binding, then schedules executeBindings.
        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The value 4 replaces every pending bit; because executeBindings masks with 7, this
            // alone makes it rewrite all three views.
            this.mDirtyFlags = 4;
        }

        this.requestRebind();
    }

    private MyProfileMenuBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 1, (ConstraintLayout) objects[4], (DmtTextView) objects[8], (ListView) objects[5], (ConstraintLayout) objects[7], (FrameLayout) objects[6], (DmtTextView) objects[3], (DmtTextView) objects[2], (SmartCircleImageView) objects[1]);
        this.mDirtyFlags = -1;
        this.root2 = (ConstraintLayout) objects[0];
        this.root2.setTag(null);
        // These three views get their text and image from executeBindings, so their binding tags
        // are cleared as well.
        this.menuItemText.setTag(null);
        this.menuItemSubtitle.setTag(null);
        this.avatar.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    public MyProfileMenuBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int attribute, Object userInfo, int page) {
        // Only local field 0, the user info LiveData, is observed.
        if (attribute != 0) {
            return false;
        }
        return this.onChangeViewModel((MutableLiveData) userInfo, page);
    }

    private boolean onChangeViewModel(MutableLiveData<ProfileUserInfo> userInfo, int page) {
        // Field id 0 stands for a change of the whole value
        if (page == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
                // Returning true lets the base class schedule a rebind; other field ids leave the
                // flags untouched and return false.
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and then zeroing under the lock means a change that arrives during binding
            // sets a fresh bit and triggers another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MyProfileViewModel dirtyFlag = this.mViewModel;

        ProfileUserInfo userInfo = null;

        String menuItemText = null;
        String menuItemSubtitle = null;
        String avatar = null;
        // Bit 1: user info changed, bit 2: view model set, bit 4: full rebind
        final long dirtyFlagsLong = dirtyFlags & 7;
        if (dirtyFlagsLong != 0) {
            MutableLiveData<ProfileUserInfo> userInfoData;
            if (dirtyFlag != null) {
                userInfoData = dirtyFlag.getUserInfoLiveData();
            } else {
                userInfoData = null;
            }
            // Re-registering on every pass follows a swapped view model: the old LiveData is
            // dropped and the new one observed, or none if it is null. Updates only arrive once a
            // lifecycle owner is set on the binding.
            this.updateLiveDataRegistration(0, userInfoData);
            if (userInfoData != null) {
                userInfo = userInfoData.getValue();
            }
            // Example: if the view model is set but the LiveData value is still null, all three
            // strings stay null, so the texts and image are cleared.
            if (userInfo != null) {
                avatar = userInfo.getAvatarUrl();
                menuItemText = userInfo.getTitle();
                menuItemSubtitle = userInfo.getSubtitle();
            }
        }

        if (dirtyFlagsLong != 0) {
            TextViewBindingAdapter.setText(this.menuItemText, menuItemText);
            TextViewBindingAdapter.setText(this.menuItemSubtitle, menuItemSubtitle);
            SmartImageBinder.bindImage(this.avatar, avatar);
        }
    }
}
