/*
 * Binds a CommentViewModel to the music comment layout, pushing three observable strings into the
 * music name text, the notes state and the notes cover image. setVariable stores the view model
 * and marks it dirty, and each onChange handler marks one bit when its observed field fires.
 * executeBindings snapshots and clears the flags under this object's lock, then reads and binds
 * only the values whose bits are set. Each pass re-registers the observables it reads, so a new
 * view model's fields replace the old ones in slots 0 to 2.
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
import androidx.leanback.widget.VerticalGridView;

import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import com.bytedance.lighten.loader.SmartCircleImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.binding.image.SmartImageBinder;
import com.ss.android.ugc.aweme.tv.binding.layout.LayoutBinder;
import com.ss.android.ugc.aweme.tv.comment.viewmodel.CommentViewModel;
import com.ss.android.ugc.aweme.tv.comment.ui.NotesLayout;
import com.ss.android.ugc.aweme.tv.ui.MarqueeTextView;

public final class MusicCommentBinding extends MusicCommentBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root, and slots 1 to 3 are found through the layout's binding tags; only the
     * remaining views, slots 4 to 12, need id entries here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Bits 0-2: observed fields, bit 3: view model, bit 4: full rebind.
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.ll_navigator, 4);
        sViewsWithIds.put(R.id.music_container, 5);
        sViewsWithIds.put(R.id.music_cover_container, 6);
        sViewsWithIds.put(R.id.music_cover, 7);
        sViewsWithIds.put(R.id.keep_container, 8);
        sViewsWithIds.put(R.id.iv_keep, 9);
        sViewsWithIds.put(R.id.v_divider, 10);
        sViewsWithIds.put(R.id.rl_comment_list, 11);
        sViewsWithIds.put(R.id.status_view, 12);
    }

    public MusicCommentBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 13, sIncludes, sViewsWithIds));
    }

    private MusicCommentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3, (ImageView) bindings[9], (FrameLayout) bindings[8], (RelativeLayout) bindings[4], (RelativeLayout) bindings[0], (RelativeLayout) bindings[5], (SmartCircleImageView) bindings[7], (FrameLayout) bindings[6], (MarqueeTextView) bindings[1], (NotesLayout) bindings[2], (SmartCircleImageView) bindings[3], (VerticalGridView) bindings[11], (DmtStatusView) bindings[12], (View) bindings[10]);
        // Clears the tags that mapBindings used to find the root and the bound views in slots 1 to
        // 3.
        this.rlContainer.setTag(null);
        this.musicName.setTag(null);
        this.notes.setTag(null);
        this.notesCover.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit (16). Every mask in executeBindings includes that bit,
            // so the next pass reads and binds all three values.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (4 != variableId) {
            return false;
        }
        setCommentItem((CommentViewModel) variable);
        return true;
    }

    private boolean onChangeItemTitle(ObservableField<String> rValue, int fieldId) {
        // fieldId 0 means the whole observable changed; notifications for other property ids are
        // ignored and schedule no work.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeItemSubtitle(ObservableField<String> rValue, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeItemDesc(ObservableField<String> rValue, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, so slot 0 (status) sets bit value
        // 1, slot 1 (music name) sets 2, and slot 2 (music cover) sets 4.
        switch (localFieldId) {
            case 0:
                return onChangeItemTitle((ObservableField) object, fieldId);
            case 1:
                return onChangeItemSubtitle((ObservableField) object, fieldId);
            case 2:
                return onChangeItemDesc((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private void setCommentItem(CommentViewModel CommentItem) {
        this.mViewModel = CommentItem;
        synchronized (this) {
            // Bit value 8 matches every mask below, so all three observables are re-read from the
            // new view model.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing the flags in one locked step means a change that arrives during
            // the pass sets fresh bits and triggers another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CommentViewModel CommentItem = this.mViewModel;
        String itemTitleGet = null;
        String itemDescGet = null;
        String itemSubtitleGet = null;
        if ((31 & dirtyFlags) != 0) {
            // 25 is 16 + 8 + 1: a full rebind, a new view model, or a change in slot 0. For
            // example, flags equal to 1 pass this test but fail 26 and 28, so only the status is
            // re-read and only the notes state is rebound.
            if ((25 & dirtyFlags) != 0) {
                ObservableField<String> itemDesc = CommentItem != null ? CommentItem.getStatus() : null;
                // With no view model this passes null, which clears slot 0 so the old observable
                // stops triggering rebinds; the notes then receive a null string.
                updateRegistration(0, itemDesc);
                if (itemDesc != null) {
                    itemDescGet = itemDesc.get();
                }
            }
            if ((26 & dirtyFlags) != 0) {
                ObservableField<String> itemSubtitle = CommentItem != null ? CommentItem.getMusicName() : null;
                updateRegistration(1, itemSubtitle);
                if (itemSubtitle != null) {
                    itemSubtitleGet = itemSubtitle.get();
                }
            }
            if ((28 & dirtyFlags) != 0) {
                ObservableField<String> itemTitle = CommentItem != null ? CommentItem.getMusicCover() : null;
                updateRegistration(2, itemTitle);
                if (itemTitle != null) {
                    itemTitleGet = itemTitle.get();
                }
            }
        }
        // The same masks gate the view updates, so a value is pushed only when it was read above
        // in this pass.
        if ((dirtyFlags & 26) != 0) {
            TextViewBindingAdapter.setText(this.musicName, itemSubtitleGet);
        }
        if ((dirtyFlags & 25) != 0) {
            LayoutBinder.bindNotesState(this.notes, itemDescGet);
        }
        if ((dirtyFlags & 28) != 0) {
            SmartImageBinder.bindImage(this.notesCover, itemTitleGet);
        }
    }
}
