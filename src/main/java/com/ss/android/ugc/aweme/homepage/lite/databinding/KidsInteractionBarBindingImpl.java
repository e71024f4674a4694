/*
 * Binds the kids interaction bar layout to a KidsInteractionViewModel so that the bar's liked
 * state follows the view model's like-status field. A caller supplies the model through
 * setVariable, and setItem stores it in the inherited item field, marks a dirty bit and asks for a
 * rebind. executeBindings then reads that field, registers it for change callbacks, and passes the
 * unboxed flag to KidsInteractionBarFragment.setLikedStatus together with the container view.
 * Later changes to the field come back through onFieldChange, which sets another dirty bit and
 * triggers the same pass.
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
import com.bytedance.lighten.loader.SmartImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.ui.FocusLimitedLinearLayout;
import com.ss.android.ugc.kidsmode.bottombar.KidsInteractionBarFragment;
import com.ss.android.ugc.kidsmode.bottombar.KidsInteractionViewModel;

public final class KidsInteractionBarBindingImpl extends TvInteractionBarBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Dirty bits: 1 means the observed liked field changed, 2 means a new item was set, and 4
     * means everything was invalidated. The constructor's invalidateAll replaces the starting -1
     * with 4 before any binding runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.background, 2);
        sViewsWithIds.put(R.id.interaction_panel, 3);
        sViewsWithIds.put(R.id.like_icon, 4);
        sViewsWithIds.put(R.id.digg_anim, 5);
        sViewsWithIds.put(R.id.space_1, 6);
        sViewsWithIds.put(R.id.like_text, 7);
        sViewsWithIds.put(R.id.more_group, 8);
        sViewsWithIds.put(R.id.more_icon, 9);
        sViewsWithIds.put(R.id.more_text, 10);
    }

    /**
     * Reports pending work while any dirty bit is still set, which holds from construction until
     * the first executeBindings clears the bits.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Replaces all bits with 4, the full-refresh bit, then schedules executeBindings; 4 lies
     * inside the mask 7 used there, so the liked state is read again.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * Local field slot 0 is the only observed slot and holds the view model's like-status
     * ObservableField; callbacks for any other slot are ignored.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onChangeItemLiked((ObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItemLiked(ObservableField<Boolean> likedField, int fieldId) {
        // ObservableField reports its own changes with field id 0, so only that id marks the liked
        // bit; returning true tells the library a rebind is needed.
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
        // Only variable id 8 maps to the item, and any other id returns false. A value of the
        // wrong type fails the cast with a ClassCastException, while null is accepted.
        if (8 != variableId) {
            return false;
        }
        setItem((KidsInteractionViewModel) variable);
        return true;
    }

    private void setItem(KidsInteractionViewModel kidsInteractionViewModel) {
        this.item = kidsInteractionViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // Listeners on this binding hear about property 8 before the rebind is scheduled; a null
        // item is allowed and later binds liked as false.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        KidsInteractionViewModel kidsInteractionViewModel = this.item;
        // Example: a new item and a like change before the next pass give flags 2|1 = 3, and 3 & 7
        // = 3 is non-zero, so the field is read once for both changes.
        long changedFlags = dirtyFlags & 7;
        boolean liked = false;
        if (changedFlags != 0) {
            ObservableField<Boolean> likeStatus = kidsInteractionViewModel != null ? kidsInteractionViewModel.getLikeStatus() : null;
            // Registering slot 0 again moves the change callback onto the current item's field and
            // replaces any field from an earlier item; with a null item there is no field to
            // observe.
            updateRegistration(0, likeStatus);
            // safeUnbox turns a null Boolean, whether from a null item or an unset field, into
            // false.
            liked = ViewDataBinding.safeUnbox(likeStatus != null ? likeStatus.get() : null);
        }
        if (changedFlags != 0) {
            KidsInteractionBarFragment.setLikedStatus(this.container, liked);
        }
    }

    public KidsInteractionBarBindingImpl(DataBindingComponent component, View view) {
        // The view tree is walked into 11 slots: slots 0 and 1 are the tagged root and container,
        // and slots 2 to 10 come from the id table.
        this(component, view, mapBindings(component, view, 11, sIncludes, sViewsWithIds));
    }

    private KidsInteractionBarBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 1, (View) bindings[2], (RelativeLayout) bindings[0], (LottieAnimationView) bindings[5], (FocusLimitedLinearLayout) bindings[3], (ConstraintLayout) bindings[1], (SmartImageView) bindings[4], (DmtTextView) bindings[7], (LinearLayout) bindings[8], (SmartImageView) bindings[9], (DmtTextView) bindings[10], (Space) bindings[6]);
        // Binding tags are cleared once the views are mapped, and setRootTag then attaches this
        // binding to the root view.
        this.rootLayout.setTag(null);
        this.container.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
