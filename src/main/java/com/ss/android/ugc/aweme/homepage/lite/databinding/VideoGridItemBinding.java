/*
 * Locates the views of a video grid item (the cover and two overlay images, the border, the pinned
 * banner, the play count text and the loading frame) and exposes them through the base class's
 * fields. It binds no variables and observes no fields, so executeBindings only clears the single
 * dirty bit that invalidateAll sets.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public final class VideoGridItemBinding extends VideoGridItemBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final FrameLayout rootLayout;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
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

    public VideoGridItemBinding(DataBindingComponent bindingComponent, View view) {
        // An array of 9: the root frame at 0, kept private, and the eight ids from the static
        // block at 1 to 8.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    private VideoGridItemBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Base arguments follow the base's field order, not index order: loading frame 8, banner
        // 5, play count 4, border 7, cover 2, bottom overlay 3, tinted overlay 6, item frame 1.
        super(bindingComponent, view, 0, (FrameLayout) objArr[8], (CardView) objArr[5], (DmtTextView) objArr[4], (ImageView) objArr[7], (SmartImageView) objArr[2], (SmartImageView) objArr[3], (SmartImageView) objArr[6], (FrameLayout) objArr[1]);
        this.mDirtyFlags = -1;
        this.rootLayout = (FrameLayout) objArr[0];
        // The root is found by its binding tag, which is cleared once it has been mapped.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Any id is reported as accepted; nothing is stored.
        return true;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.video_grid_item, 1);
        sViewsWithIds.put(R.id.video_cover, 2);
        sViewsWithIds.put(R.id.video_cover_bottom_overlay, 3);
        sViewsWithIds.put(R.id.total_video_play_times, 4);
        sViewsWithIds.put(R.id.pinned_banner, 5);
        sViewsWithIds.put(R.id.video_cover_tinted_overlay, 6);
        sViewsWithIds.put(R.id.video_border, 7);
        sViewsWithIds.put(R.id.loading_frame, 8);
    }
}
