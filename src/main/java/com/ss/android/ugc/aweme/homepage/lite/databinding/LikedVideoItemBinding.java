/*
 * Binds one liked-video list item: the cover image and the description text follow two observable
 * fields of LikedVideoViewModel. Changes from those fields, from setViewModel and from
 * invalidateAll each set a bit in dirtyFlags under the instance lock. executeBindings then takes
 * the bits, clears them and updates only the views whose mask intersects them. Reading each field
 * through updateRegistration re-subscribes this binding, so later field changes come back through
 * onFieldChange.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.binding.image.SmartImageBinder;
import com.ss.android.ugc.kidsmode.settings.likedvideo.adapter.LikedVideoViewModel;

public final class LikedVideoItemBinding extends LikedVideoItemBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Unlike the other slots, slots 1 and 2 (cover and description) are not in this map;
     * mapBindings finds them by their binding tags, and the constructor clears those tags.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    private final DmtTextView descriptionText;
    private long dirtyFlags = -1;
    private final RelativeLayout rootLayout;

    static {
        viewIds.put(R.id.video_item, 3);
        viewIds.put(R.id.video_border, 4);
    }

    public LikedVideoItemBinding(DataBindingComponent dataBindingComponent, View view) {
        // Five slots: root 0, cover 1, description 2, and the two mapped views 3 and 4.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 5, includes, viewIds));
    }

    private LikedVideoItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The 2 tells the parent to keep two observable-field registrations, matching local ids 0
        // and 1 in onFieldChange.
        super(dataBindingComponent, view, 2, (ImageView) bindings[4], (SmartImageView) bindings[1], (FrameLayout) bindings[3]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descriptionText = (DmtTextView) bindings[2];
        this.descriptionText.setTag(null);
        this.coverImage.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Value 8 is the invalidate-all bit, set apart from the field bits 1 and 2 and the
            // view model bit 4.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Only variable id 9 is taken; any other id returns false.
        if (9 != i) {
            return false;
        }
        setViewModel((LikedVideoViewModel) obj);
        return true;
    }

    @Override
    public final void setViewModel(LikedVideoViewModel likedVideoViewModel) {
        this.viewModel = likedVideoViewModel;
        synchronized (this) {
            // Bit 4 marks the view model as changed, which falls inside both masks 13 and 14, so
            // both views are redone.
            this.dirtyFlags |= 4;
        }
        // Notifies property id 9, the same id that setVariable accepts.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int fieldId) {
        // Local id 0 is the field read for the cover image, id 1 the one read for the description.
        switch (i) {
            case 0:
                return onTitleChanged((ObservableField) obj, fieldId);
            case 1:
                return onDescriptionChanged((ObservableField) obj, fieldId);
            default:
                return false;
        }
    }

    private boolean onTitleChanged(ObservableField<String> field, int i) {
        // Only a whole-value change (field id 0) sets the bit; other field ids return false and
        // leave the flags as they are.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onDescriptionChanged(ObservableField<String> field, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags inside one lock means a change arriving during binding
            // sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LikedVideoViewModel likedVideoViewModel = this.viewModel;
        String str = null;
        String imageUrl = null;
        // Bit 0: cover url field, bit 1: description field, bit 2: view model.
        if (!((dirtyFlags & 15) == 0 || (dirtyFlags & 13) == 0)) {
            // Entered when dirtyFlags & 13 is nonzero. For example, flags of 1 (only the cover
            // field changed) gives 1 & 13 = 1 and 1 & 14 = 0, so only the image is rebound.
            ObservableField coverUrl;
            if (likedVideoViewModel != null) {
                coverUrl = likedVideoViewModel.getAwemeId();
            } else {
                coverUrl = null;
            }
            // Re-registers slot 0 against the current field, or clears it when the model is null,
            // so the binding listens to the right object after a model swap.
            updateRegistration(0, coverUrl);
            if (coverUrl != null) {
                imageUrl = (String) coverUrl.get();
            }
        }
        // Mask 14 = 8 | 4 | 2: invalidate-all, view model or description field.
        if (!((dirtyFlags & 15) == 0 || (dirtyFlags & 14) == 0)) {
            ObservableField description;
            if (likedVideoViewModel != null) {
                description = likedVideoViewModel.getAuthorUid();
            } else {
                description = null;
            }
            updateRegistration(1, description);
            if (description != null) {
                str = (String) description.get();
            }
        }
        if ((dirtyFlags & 14) != 0) {
            // With a null model, str stays null and the text is set to null.
            TextViewBindingAdapter.setText(this.descriptionText, str);
        }
        if ((dirtyFlags & 13) != 0) {
            // imageUrl is null when there is no model or field, and it is passed on as is.
            SmartImageBinder.bindImage(this.coverImage, imageUrl);
        }
    }
}
