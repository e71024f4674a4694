/*
 * Binds a UserInfoViewModel to a video item, sending its title field to a text view and its image
 * URL field to the thumbnail through SmartImageBinder. setVariable stores the model and marks it
 * dirty. The two ObservableFields are registered in observable slots 0 and 1, so their changes
 * come back through onFieldChange and set their own dirty bits. executeBindings then reads and
 * clears the bits and updates only the views whose inputs changed.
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
import com.ss.android.ugc.aweme.tv.profile.fragment.user.viewmodel.UserInfoViewModel;

public final class VideoItemTextBinding extends VideoItemBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    // Dirty bits: 1 = title field, 2 = image URL field, 4 = view model, 8 = full rebind.
    private long dirtyFlags;
    private final RelativeLayout rootLayout;
    private final DmtTextView titleText;

    @Override
    public final void invalidateAll() {
        synchronized (this) {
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

    static {
        // Only the item frame and the border are found by id. Slots 1 and 2, the thumbnail and the
        // title, are not listed here, so mapBindings fills them from those views' binding tags.
        viewsWithIds.put(R.id.video_item, 3);
        viewsWithIds.put(R.id.video_border, 4);
    }

    private boolean onChangeViewModelTitle(ObservableField<String> field, int i) {
        // Field id 0 is the whole-object change that ObservableField.set reports. Other ids are
        // ignored, and returning false tells the caller nothing was marked.
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelImageUrl(ObservableField<String> field, int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        boolean z = true;
        // Only variable id 1 is accepted, and its object must be a UserInfoViewModel or null, or
        // the cast throws.
        if (1 == i) {
            UserInfoViewModel viewModel = (UserInfoViewModel) obj;
            setViewModel(viewModel);
        } else {
            z = false;
        }
        return z;
    }

    private void setViewModel(UserInfoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        // notifyPropertyChanged uses the same id 1. requestRebind then schedules executeBindings,
        // which re-reads both fields from the new model.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        if (i == 0) {
            return onChangeViewModelTitle((ObservableField) obj, i2);
        }
        if (i != 1) {
            return false;
        }
        return onChangeViewModelImageUrl((ObservableField) obj, i2);
    }

    public VideoItemTextBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 5, includedLayouts, viewsWithIds));
    }

    private VideoItemTextBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 2, (ImageView) objArr[4], (SmartImageView) objArr[1], (FrameLayout) objArr[3]);
        this.dirtyFlags = -1;
        this.rootLayout = (RelativeLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.titleText = (DmtTextView) objArr[2];
        this.titleText.setTag(null);
        this.videoThumbnail.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags;
        // Flags are copied and cleared under the lock before any work is done. A field change that
        // arrives during binding therefore sets fresh bits for the next pass.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        UserInfoViewModel viewModel = this.viewModel;
        String title = null;
        String imageUrl = null;
        if ((flags & 15) != 0) {
            // 13 covers bits 1, 4 and 8. For example, a title-only change leaves flags at 1, so 1
            // & 13 is nonzero while 1 & 14 is zero, and only the text is updated.
            if ((flags & 13) != 0) {
                ObservableField<String> titleField = viewModel != null ? viewModel.getTitle() : null;
                // Re-registering slot 0 moves the listener to the current model's title field.
                // With a null model this passes null, which leaves the slot without a listener and
                // sets the title to null.
                updateRegistration(0, titleField);
                if (titleField != null) {
                    title = titleField.get();
                }
            }
            // 14 covers bits 2, 4 and 8, so a new model or a full rebind refreshes the image as
            // well.
            if ((flags & 14) != 0) {
                ObservableField<String> imageUrlField = viewModel != null ? viewModel.getImageUrl() : null;
                updateRegistration(1, imageUrlField);
                if (imageUrlField != null) {
                    imageUrl = imageUrlField.get();
                }
            }
        }
        if ((flags & 13) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((flags & 14) != 0) {
            SmartImageBinder.bindImage(this.videoThumbnail, imageUrl);
        }
    }
}
