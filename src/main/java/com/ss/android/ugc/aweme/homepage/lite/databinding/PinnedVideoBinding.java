/*
 * Binds a pinned video card, writing its title text from a video item view model and keeping it
 * current while the model's title field changes. setProfile and title-field callbacks set dirty
 * bits and request a rebind; executeBindings then takes and clears the bits under the lock,
 * re-registers the current model's title field and sets the text.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.profile.viewmodel.VideoItemViewModel;

public final class PinnedVideoBinding extends VideoCardBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final DmtTextView title;

    public PinnedVideoBinding(DataBindingComponent bindingComponent, View view) {
        // An array of 5: the root frame at 0 and the title at 1 are found by binding tags, and the
        // other three through the static id table.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    private PinnedVideoBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The 1 declares one observed-field slot, used by updateRegistration at index 0 for the
        // title field.
        super(bindingComponent, view, 1, (CardView) objArr[4], (ImageView) objArr[3], (SmartImageView) objArr[2], (FrameLayout) objArr[0]);
        this.mDirtyFlags = -1;
        this.title = (DmtTextView) objArr[1];
        this.title.setTag(null);
        this.borderFrame.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Only variable id 24 is accepted; any other id returns false and is ignored.
        if (24 != i) {
            return false;
        }
        setProfile((VideoItemViewModel) obj);
        return true;
    }

    @Override
    public void setProfile(VideoItemViewModel videoItemViewModel) {
        this.profile = videoItemViewModel;
        synchronized (this) {
            // The model is stored before the lock, so the rebind that this bit schedules reads the
            // new model.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        if (i != 0) {
            return false;
        }
        return onChangeTitle((ObservableField) obj, i2);
    }

    private boolean onChangeTitle(ObservableField<String> titleField, int i) {
        // Reacts only to id 0, the whole-object change an ObservableField reports when it is set;
        // returning true makes the library schedule a rebind.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        VideoItemViewModel videoItemViewModel = this.profile;
        String str = null;
        // bit 0: title field changed, bit 1: profile changed, bit 2: full rebind
        long titleDirty = dirtyFlags & 7;
        if (titleDirty != 0) {
            ObservableField<String> titleField = videoItemViewModel != null ? videoItemViewModel.getTitle() : null;
            // Moves observation to the current model's title field and drops the old one; with a
            // null model the registration is cleared.
            updateRegistration(0, titleField);
            if (titleField != null) {
                str = (String) titleField.get();
            }
        }
        if (titleDirty != 0) {
            // Example: after setProfile(null) the flags are 2, the mask gives 2, str stays null
            // and the title text is cleared.
            TextViewBindingAdapter.setText(this.title, str);
        }
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.video_cover, 2);
        sViewsWithIds.put(R.id.video_border, 3);
        sViewsWithIds.put(R.id.pinned_banner, 4);
    }
}
