/*
 * Binds a TV video interaction bar, with profile, like, comment and more controls, to an
 * InteractionViewModel so that the bar's liked state follows the model's like-state field.
 * setVariable with id 7 stores the model in mInteractionItem and marks bit 2. executeBindings
 * reads the model's ObservableField, registers it in slot 0, and hands the unboxed flag and
 * rootLayout2 to KidsInteractionBarFragment.setLikedStatus. Later changes to that field set bit 1
 * through onFieldChange, and invalidateAll sets bit 4 to force a full pass.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartCircleImageView;
import com.bytedance.lighten.loader.SmartImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.feed.fragment.interaction.InteractionViewModel;
import com.ss.android.ugc.aweme.tv.ui.FocusLimitedLinearLayout;
import com.ss.android.ugc.kidsmode.bottombar.KidsInteractionBarFragment;

public final class TvInteractionBarBindingImpl extends VideoInteractionBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bits: 1 means the liked field changed, 2 means the model was replaced, and 4 means full
     * invalidation; the constructor's invalidateAll replaces -1 with 4.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.background, 2);
        sViewsWithIds.put(R.id.interaction_panel, 3);
        sViewsWithIds.put(R.id.profile_group, 4);
        sViewsWithIds.put(R.id.user_profile, 5);
        sViewsWithIds.put(R.id.profile_text, 6);
        sViewsWithIds.put(R.id.like_icon, 7);
        sViewsWithIds.put(R.id.digg_anim, 8);
        sViewsWithIds.put(R.id.space_1, 9);
        sViewsWithIds.put(R.id.like_text, 10);
        sViewsWithIds.put(R.id.comment_group, 11);
        sViewsWithIds.put(R.id.comment_icon, 12);
        sViewsWithIds.put(R.id.comment_text, 13);
        sViewsWithIds.put(R.id.more_group, 14);
        sViewsWithIds.put(R.id.more_icon, 15);
        sViewsWithIds.put(R.id.more_text, 16);
    }

    /**
     * True while any bit is set; the view model itself is not consulted.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * Slot 0 is the only observed slot and holds the model's like-state field, and the cast
     * assumes that type.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onChangeItemLiked((ObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItemLiked(ObservableField<Boolean> likedField, int fieldId) {
        // ObservableField signals its changes with field id 0. Any other id leaves the flags alone
        // and returns false, so no rebind is requested.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Only id 7 is accepted and any other id returns false; a non-null value of another type
        // fails the cast.
        if (7 != variableId) {
            return false;
        }
        setItem((InteractionViewModel) variable);
        return true;
    }

    private void setItem(InteractionViewModel interactionViewModel) {
        this.mInteractionItem = interactionViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // Listeners for property 7 are told first, and then a rebind is scheduled.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        InteractionViewModel interactionViewModel = this.mInteractionItem;
        // Masking with 7 keeps the three known bits. For example, invalidateAll alone leaves 4 and
        // a like change alone leaves 1; both are non-zero, so the state is read again.
        long changedFlags = dirtyFlags & 7;
        boolean liked = false;
        if (changedFlags != 0) {
            ObservableField<Boolean> likedField = interactionViewModel != null ? interactionViewModel.getLikeState() : null;
            // Registration follows the current model: swapping models moves the callback off the
            // old field, and a null model leaves slot 0 with no field.
            updateRegistration(0, likedField);
            // A null model and an unset field both unbox to false.
            liked = ViewDataBinding.safeUnbox(likedField != null ? likedField.get() : null);
        }
        if (changedFlags != 0) {
            KidsInteractionBarFragment.setLikedStatus(this.rootLayout2, liked);
        }
    }

    public TvInteractionBarBindingImpl(DataBindingComponent component, View view) {
        // 17 slots: slots 0 and 1 are located by tag, and slots 2 to 16 come from the static id
        // table.
        this(component, view, mapBindings(component, view, 17, sIncludes, sViewsWithIds));
    }

    private TvInteractionBarBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Slot order and argument order differ. For example, the comment group, icon and text in
        // slots 11 to 13 are passed third to fifth, and the user_profile image in slot 5 is passed
        // last.
        super(component, view, 1, (View) bindings[2], (RelativeLayout) bindings[0], (LinearLayout) bindings[11], (SmartImageView) bindings[12], (DmtTextView) bindings[13], (LottieAnimationView) bindings[8], (FocusLimitedLinearLayout) bindings[3], (ConstraintLayout) bindings[1], (SmartImageView) bindings[7], (DmtTextView) bindings[10], (LinearLayout) bindings[14], (SmartImageView) bindings[15], (DmtTextView) bindings[16], (LinearLayout) bindings[4], (DmtTextView) bindings[6], (Space) bindings[9], (SmartCircleImageView) bindings[5]);
        // These tags are cleared once the views are mapped, and setRootTag then links the root
        // view to this binding.
        this.infoLayout.setTag(null);
        this.rootLayout2.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
