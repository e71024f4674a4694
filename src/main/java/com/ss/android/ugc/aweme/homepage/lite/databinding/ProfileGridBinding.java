/*
 * Binds the profile video grid layout to a video list view model whose six LiveData values drive
 * the grid's visibility, the status view's visibility, and the icon, title, description and
 * visibility of an included feedback binding. Each LiveData callback and setViewModel sets its own
 * dirty bit; executeBindings takes and clears the bits under the lock, re-reads and re-registers
 * only the flagged values, applies them, then runs the include. A lifecycle owner must be set for
 * the LiveData registrations to observe changes, and it is forwarded to the include.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.profile.viewmodel.ProfileVideoListViewModel;

public final class ProfileGridBinding extends ProfileGridBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final RelativeLayout rootLayout;
    /**
     * The binding of the included feedback layout, mapped at index 4; it is invalidated, checked
     * and executed together with this binding.
     */
    private final IconTextBinding genericFeedback;

    public ProfileGridBinding(DataBindingComponent bindingComponent, View view) {
        // An array of 6: root 0, content frame 1, status view 2 and grid 3 are found by binding
        // tag, the include goes at 4, and the grid container at 5 comes from the id table.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 128 is the full-rebind bit, and every mask in executeBindings includes it, so all
            // six values are re-read on the next pass.
            this.mDirtyFlags = 128;
        }
        // The include keeps its own dirty flags, so it must be invalidated separately.
        this.genericFeedback.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.genericFeedback.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    private ProfileGridBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 6, (VerticalGridView) objArr[3], (FrameLayout) objArr[5], (FrameLayout) objArr[1], (DmtStatusView) objArr[2]);
        this.mDirtyFlags = -1;
        this.rootLayout = (RelativeLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.genericFeedback = (IconTextBinding) objArr[4];
        // Links the include to this binding so that rebind requests from it are routed through
        // this one.
        setContainedBinding(this.genericFeedback);
        this.gridView.setTag(null);
        this.contentFrame.setTag(null);
        this.statusView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Only id 18 sets the view model; other ids return false.
        if (18 != i) {
            return false;
        }
        setViewModel((ProfileVideoListViewModel) obj);
        return true;
    }

    private void setViewModel(ProfileVideoListViewModel profileVideoListViewModel) {
        this.viewModel = profileVideoListViewModel;
        synchronized (this) {
            // Bit 6 (64) is in every section mask, so a new model makes all six values be re-read
            // and re-registered; a null model yields null LiveData, which clears the
            // registrations, and the values fall back to 0 or null.
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        this.genericFeedback.setLifecycleOwner(owner);
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // The case index is the slot given to updateLiveDataRegistration: 0 grid visibility, 1
        // icon, 2 empty description, 3 empty title, 4 placeholder visibility, 5 progress
        // visibility; slot n sets bit n.
        switch (i) {
            case 0:
                return onChangeGridVisibility((MutableLiveData) obj, i2);
            case 1:
                return onChangeIcon((MutableLiveData) obj, i2);
            case 2:
                return onChangeTitle((MutableLiveData) obj, i2);
            case 3:
                return onChangeSubtitle((MutableLiveData) obj, i2);
            case 4:
                return onChangeLoadingState((MutableLiveData) obj, i2);
            case 5:
                return onChangeStatusVisibility((MutableLiveData) obj, i2);
            default:
                return false;
        }
    }

    private boolean onChangeGridVisibility(MutableLiveData<Integer> mutableLiveData, int i) {
        // Only id 0 is handled, the whole-value change a LiveData observer reports; returning true
        // makes the library schedule a rebind.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeIcon(MutableLiveData<Drawable> mutableLiveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeTitle(MutableLiveData<String> mutableLiveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeSubtitle(MutableLiveData<String> mutableLiveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeLoadingState(MutableLiveData<Integer> mutableLiveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeStatusVisibility(MutableLiveData<Integer> mutableLiveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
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
        ProfileVideoListViewModel profileVideoListViewModel = this.viewModel;
        int gridVisibility;
        int statusVisibility;
        Drawable drawable;
        String subtitle;
        int feedbackVisibility;
        String title;
        // bits 0-5: live data fields, bit 6: view model, bit 7: full rebind
        if ((dirtyFlags & 255) != 0) {
            // 193 is 128 + 64 + 1: a full rebind, a new model or a grid visibility change.
            // Example: with only bit 1 (the icon) set, this branch is skipped and the grid keeps
            // its current visibility.
            if ((193 & dirtyFlags) != 0) {
                MutableLiveData<Integer> gridVisibilityData = profileVideoListViewModel != null ? profileVideoListViewModel.getRecyclerVisibility() : null;
                updateLiveDataRegistration(0, gridVisibilityData);
                // safeUnbox turns a null Integer into 0, so a missing model or an unset value
                // gives 0, which is View.VISIBLE.
                gridVisibility = safeUnbox(gridVisibilityData != null ? gridVisibilityData.getValue() : null);
            } else {
                gridVisibility = 0;
            }
            // 194 is 128 + 64 + 2 for the icon; the masks below follow the same pattern with 4, 8,
            // 16 and 32.
            if ((194 & dirtyFlags) != 0) {
                MutableLiveData<Drawable> iconData = profileVideoListViewModel != null ? profileVideoListViewModel.getEmptyIcon() : null;
                updateLiveDataRegistration(1, iconData);
                drawable = iconData != null ? (Drawable) iconData.getValue() : null;
            } else {
                drawable = null;
            }
            if ((196 & dirtyFlags) != 0) {
                MutableLiveData<String> subtitleData = profileVideoListViewModel != null ? profileVideoListViewModel.getEmptyDescription() : null;
                updateLiveDataRegistration(2, subtitleData);
                subtitle = subtitleData != null ? (String) subtitleData.getValue() : null;
            } else {
                subtitle = null;
            }
            if ((200 & dirtyFlags) != 0) {
                MutableLiveData<String> titleData = profileVideoListViewModel != null ? profileVideoListViewModel.getEmptyTitle() : null;
                updateLiveDataRegistration(3, titleData);
                title = titleData != null ? (String) titleData.getValue() : null;
            } else {
                title = null;
            }
            if ((208 & dirtyFlags) != 0) {
                MutableLiveData<Integer> feedbackVisibilityData = profileVideoListViewModel != null ? profileVideoListViewModel.getPlaceholderVisibility() : null;
                updateLiveDataRegistration(4, feedbackVisibilityData);
                feedbackVisibility = safeUnbox(feedbackVisibilityData != null ? feedbackVisibilityData.getValue() : null);
            } else {
                feedbackVisibility = 0;
            }
            if ((dirtyFlags & 224) != 0) {
                MutableLiveData<Integer> statusVisibilityData = profileVideoListViewModel != null ? profileVideoListViewModel.getProgressVisibility() : null;
                updateLiveDataRegistration(5, statusVisibilityData);
                statusVisibility = safeUnbox(statusVisibilityData != null ? statusVisibilityData.getValue() : null);
            } else {
                statusVisibility = 0;
            }
        } else {
            statusVisibility = 0;
            gridVisibility = 0;
            subtitle = null;
            feedbackVisibility = 0;
            drawable = null;
            title = null;
        }
        // Views are written only for the sections whose bits were set, using the same masks, so an
        // unchanged value is not reapplied.
        if ((194 & dirtyFlags) != 0) {
            this.genericFeedback.setIcon(drawable);
        }
        if ((196 & dirtyFlags) != 0) {
            this.genericFeedback.setSubtitle(subtitle);
        }
        if ((dirtyFlags & 200) != 0) {
            this.genericFeedback.setTitle(title);
        }
        if ((208 & dirtyFlags) != 0) {
            this.genericFeedback.setVisibility(feedbackVisibility);
        }
        if ((193 & dirtyFlags) != 0) {
            this.gridView.setVisibility(gridVisibility);
        }
        if ((dirtyFlags & 224) != 0) {
            this.statusView.setVisibility(statusVisibility);
        }
        // Runs the include's pending bindings after its setters, so they take effect in this same
        // pass.
        executeBindingsOn(this.genericFeedback);
    }

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        sIncludes = includedLayouts;
        // The include built from generic_feedback sits inside the view at index 1, and its binding
        // is stored at index 4.
        includedLayouts.setIncludes(1, new String[]{"generic_feedback"}, new int[]{4}, new int[]{R.layout.generic_feedback});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.video_grid_container, 5);
    }
}
