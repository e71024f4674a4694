/*
 * Binds a ProfileHeaderViewModel to a scrolling profile detail layout: user name, follow button
 * visibility, follower, following and like counts, signature and avatar. Each of the model's seven
 * LiveData values is observed in its own local field slot. A change in slot N sets dirty bit N, a
 * new model sets bit 7, and invalidateAll sets bit 8. executeBindings snapshots and clears these
 * bits. Then, for each value whose own bit, bit 7 or bit 8 is set, it re-reads the LiveData, moves
 * the observer to it and writes the matching view.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.profile.viewmodel.ProfileHeaderViewModel;
import com.ss.android.ugc.aweme.tv.utils.binding.ImageBindingAdapters;

@SuppressWarnings("unchecked")
public final class ProfileDetailBinding extends FollowerItemBindingBase  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the video grid container is found by id, in slot 8. Slots 1 to 7 hold views with
        // binding expressions, which mapBindings places by their layout tags. With the root in
        // slot 0, that makes 9 slots.
        sViewsWithIds.put(R.id.profile_detail_video_grid, 8);
    }
    // views
    private final ScrollView rootView;
    /**
     * These four text views come from slots 3 to 6 and are written only by executeBindings:
     * following count 3, follower count 4, likes 5, signature 6.
     */
    private final DmtTextView followingCountView;
    private final DmtTextView followerCountView;
    private final DmtTextView likesCountView;
    private final DmtTextView signatureView;

    public ProfileDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ProfileDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 matches the seven LiveData slots handled in onFieldChange. Slot 2 is the title, 7
        // the follow button, 8 the video grid passed as the content container, and 1 the avatar.
        super(bindingComponent, root, 7
            , (com.bytedance.ies.dmt.ui.widget.DmtTextView) bindings[2]
            , (com.ss.android.ugc.aweme.tv.profile.ui.FollowButton) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (com.bytedance.lighten.loader.SmartCircleImageView) bindings[1]
            );
        // Clears the layout tags that let mapBindings locate each bound view. The video grid,
        // found by id, keeps its tag.
        this.titleView.setTag(null);
        this.followButton.setTag(null);
        this.rootView = (android.widget.ScrollView) bindings[0];
        this.rootView.setTag(null);
        this.followingCountView = (com.bytedance.ies.dmt.ui.widget.DmtTextView) bindings[3];
        this.followingCountView.setTag(null);
        this.followerCountView = (com.bytedance.ies.dmt.ui.widget.DmtTextView) bindings[4];
        this.followerCountView.setTag(null);
        this.likesCountView = (com.bytedance.ies.dmt.ui.widget.DmtTextView) bindings[5];
        this.likesCountView.setTag(null);
        this.signatureView = (com.bytedance.ies.dmt.ui.widget.DmtTextView) bindings[6];
        this.signatureView.setTag(null);
        this.avatar.setTag(null);
        setRootTag(root);
        // Sets bit 8 so the first pass writes every view, even while profile is still null.
        invalidateAll();
    }
    // Invalidate all binding expressions and request a re-bind to capture bindings changes.
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 0x100 is bit 8. Every mask in executeBindings includes it, so the next pass
            // refreshes all seven views.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 17 is the only variable id handled. Any other id returns false, so the caller knows the
        // value was not applied.
        if (17 == variableId) {
            setProfile((ProfileHeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new model and sets bit 7, which every value's mask includes. The next pass then
     * re-reads all seven LiveData values from this model. Observers stay on the old model's
     * LiveData until executeBindings moves them.
     */
    private void setProfile(ProfileHeaderViewModel Profile) {
        this.profile = Profile;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Reports variable 17 as changed to property listeners on this binding before scheduling
        // the pass.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. Returning true makes the
        // binding schedule a rebind, and an unknown slot returns false and is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeFollowerCount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeFollowingCount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeLikesCount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeSignature((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeHeaderVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeAvatarUrl((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeUserName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each onChange method sets only its slot's bit: follower count is slot 0 and bit 0x1, through
     * user name in slot 6 and bit 0x40.
     */
    private boolean onChangeFollowerCount(androidx.lifecycle.MutableLiveData<java.lang.String> FollowerCount, int fieldId) {
        // LiveData changes arrive with fieldId 0; any other fieldId is not treated as a change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFollowingCount(androidx.lifecycle.MutableLiveData<java.lang.String> FollowingCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLikesCount(androidx.lifecycle.MutableLiveData<java.lang.String> LikesCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSignature(androidx.lifecycle.MutableLiveData<java.lang.String> Signature, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> HeaderVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAvatarUrl(androidx.lifecycle.MutableLiveData<java.lang.String> AvatarUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserName(androidx.lifecycle.MutableLiveData<java.lang.String> UserName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The snapshot and clear happen together under the lock. A change that lands while views
        // are being written then sets a bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ProfileHeaderViewModel profile = this.profile;
        // These defaults remain for values whose bits are clear. The write phase uses the same
        // masks, so views for those values are left as they are.
        String followerCount = null;
        String followingCount = null;
        String likesCount = null;
        String signature = null;
        String avatarUrl = null;
        String userName = null;
        int headerVisibility = 0;

        // 0x1ff covers bits 0 to 8. If none is set, no LiveData is read and no view is written.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // 0x181 is bits 8, 7 and 0: invalidate all, a new profile or a follower count change.
            // Example: a follower count update gives dirtyFlags 0x1, so only this read and the
            // followerCountView write run.
            if ((dirtyFlags & 0x181L) != 0) {
                MutableLiveData<String> followerCountData = null;
                if (profile != null) {
                    followerCountData = profile.getFollowerCount();
                }
                // Moves slot 0's observer to the current LiveData, or drops it when the profile or
                // the LiveData is null. Updates from a replaced profile's values then no longer
                // reach this binding.
                updateLiveDataRegistration(0, followerCountData);
                if (followerCountData != null) {
                    followerCount = followerCountData.getValue();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                MutableLiveData<String> followingCountData = null;
                if (profile != null) {
                    followingCountData = profile.getFollowingCount();
                }
                updateLiveDataRegistration(1, followingCountData);
                if (followingCountData != null) {
                    followingCount = followingCountData.getValue();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {
                MutableLiveData<String> likesCountData = null;
                if (profile != null) {
                    likesCountData = profile.getLikesCount();
                }
                updateLiveDataRegistration(2, likesCountData);
                if (likesCountData != null) {
                    likesCount = likesCountData.getValue();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                MutableLiveData<String> signatureData = null;
                if (profile != null) {
                    signatureData = profile.getSignature();
                }
                updateLiveDataRegistration(3, signatureData);
                if (signatureData != null) {
                    signature = signatureData.getValue();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                MutableLiveData<Integer> headerVisibilityData = null;
                if (profile != null) {
                    headerVisibilityData = profile.getHeaderVisibility();
                }
                updateLiveDataRegistration(4, headerVisibilityData);
                // safeUnbox turns a null Integer into 0, so a missing value sets the follow button
                // to 0, which is View.VISIBLE.
                headerVisibility = ViewDataBinding.safeUnbox(headerVisibilityData != null ? headerVisibilityData.getValue() : null);
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                MutableLiveData<String> avatarUrlData = null;
                if (profile != null) {
                    avatarUrlData = profile.getAvatarUrl();
                }
                updateLiveDataRegistration(5, avatarUrlData);
                if (avatarUrlData != null) {
                    avatarUrl = avatarUrlData.getValue();
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                MutableLiveData<String> userNameData = null;
                if (profile != null) {
                    userNameData = profile.getUserName();
                }
                updateLiveDataRegistration(6, userNameData);
                if (userNameData != null) {
                    userName = userNameData.getValue();
                }
            }
        }
        // Views are written only after all values are read. Each write is gated by the same mask
        // as its read, so a view changes only when its value was re-read in this pass.
        if ((dirtyFlags & 0x1c0L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, userName);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            // The header visibility value drives only the follow button in this layout.
            this.followButton.setVisibility(headerVisibility);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            TextViewBindingAdapter.setText(this.followingCountView, followingCount);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.followerCountView, followerCount);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            TextViewBindingAdapter.setText(this.likesCountView, likesCount);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            TextViewBindingAdapter.setText(this.signatureView, signature);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            // The URL is null when there is no profile or no value, and it is passed to loadImage
            // as is.
            ImageBindingAdapters.loadImage(this.avatar, avatarUrl);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): profile.followerCount
        flag 1 (0x2L): profile.followingCount
        flag 2 (0x4L): profile.likesCount
        flag 3 (0x8L): profile.signature
        flag 4 (0x10L): profile.headerVisibility
        flag 5 (0x20L): profile.avatarUrl
        flag 6 (0x40L): profile.userName
        flag 7 (0x80L): profile
        flag 8 (0x100L): invalidate all
        flag mapping end*/
}
