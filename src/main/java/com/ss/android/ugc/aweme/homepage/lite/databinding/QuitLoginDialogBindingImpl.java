/*
 * Binds the quit-login dialog, whose layout includes a separately bound QR-code login widget.
 * mapBindings fills 19 slots: the root at 0, the view holding the include at 1, the included
 * binding at 2, and 16 id-tagged views at 3 to 18. The included binding is the only observed field
 * (local field 0). Its changes set bit 0 of mDirtyFlags, while invalidateAll sets bit 1.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each also act on the
 * included binding.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public final class QuitLoginDialogBindingImpl extends QuitLoginDialogBinding {
    /**
     * The size 19 matches the slot count given to mapBindings. Entry 1 holds the include that the
     * static block registers.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(19);
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 0 (value 1) marks a change in the included binding and bit 1 (value 2) a full
     * invalidation. Starting at -1 sets all bits.
     */
    private long mDirtyFlags = -1;
    private final FrameLayout mBoundView0;

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This replaces any pending bit 0 with the full-invalidation bit. The included binding
            // keeps its own flags, so it is invalidated separately.
            this.mDirtyFlags = 2;
        }
        this.qrcodeLoginBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here: own flags 0 with a dirty
        // child gives true. The check runs outside this instance's lock.
        if (this.qrcodeLoginBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the same owner down so the included binding follows the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.qrcodeLoginBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // executeBindingsOn runs the included binding's pending bindings in the same pass.
        executeBindingsOn(this.qrcodeLoginBinding);
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Local field 0 is the included binding, the only observed field, since the superclass was
        // given a count of 1.
        if (i != 0) {
            return false;
        }
        return onChangeIncludedLayout((QrcodeLoginBindingBase) obj, i2);
    }

    // Marks the included qrcode layout (bit 0) as dirty.
    private boolean onChangeIncludedLayout(QrcodeLoginBindingBase qrcodeLoginBindingBase, int i) {
        // Only property id 0, the whole-object change id BR._all, counts. Any other id returns
        // false and leaves the flags untouched.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            // The OR keeps a pending full invalidation; for example, flags 2 become 3.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    static {
        // Registers the include under the view in slot 1: the
        // tv_login_qrcode_widget_with_error_button layout is bound into slot 2.
        sIncludes.setIncludes(1, new String[]{"tv_login_qrcode_widget_with_error_button"}, new int[]{2}, new int[]{R.layout.tv_login_qrcode_widget_with_error_button});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_quit_prefix, 3);
        sViewsWithIds.put(R.id.dialog_quit_img, 4);
        sViewsWithIds.put(R.id.dialog_quit_suffix, 5);
        sViewsWithIds.put(R.id.dialog_title_container, 6);
        sViewsWithIds.put(R.id.dialog_title, 7);
        sViewsWithIds.put(R.id.dialog_title_ph, 8);
        sViewsWithIds.put(R.id.dialog_description_container, 9);
        sViewsWithIds.put(R.id.dialog_description, 10);
        sViewsWithIds.put(R.id.dialog_description_ph1, 11);
        sViewsWithIds.put(R.id.dialog_description_ph2, 12);
        sViewsWithIds.put(R.id.img_tip1, 13);
        sViewsWithIds.put(R.id.content_tip1, 14);
        sViewsWithIds.put(R.id.img_tip2, 15);
        sViewsWithIds.put(R.id.content_tip2, 16);
        sViewsWithIds.put(R.id.img_tip3, 17);
        sViewsWithIds.put(R.id.content_tip3, 18);
    }

    public QuitLoginDialogBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 19, sIncludes, sViewsWithIds));
    }

    private QuitLoginDialogBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // A local field count of 1 reserves observation of the included binding. Slot 2 is cast to
        // QrcodeLoginBindingBase, and the slots are passed out of slot order.
        super(bindingComponent, view, 1, (DmtTextView) objArr[14], (DmtTextView) objArr[16], (DmtTextView) objArr[18], (DmtTextView) objArr[10], (LinearLayout) objArr[9], (View) objArr[11], (View) objArr[12], (ImageView) objArr[4], (DmtTextView) objArr[3], (DmtTextView) objArr[5], (ConstraintLayout) objArr[1], (DmtTextView) objArr[7], (FrameLayout) objArr[6], (View) objArr[8], (ImageView) objArr[13], (ImageView) objArr[15], (ImageView) objArr[17], (QrcodeLoginBindingBase) objArr[2]);
        this.qrcodeContainer.setTag(null);
        this.mBoundView0 = (FrameLayout) objArr[0];
        this.mBoundView0.setTag(null);
        // Records this binding as the container of the included binding.
        setContainedBinding(this.qrcodeLoginBinding);
        setRootTag(view);
        invalidateAll();
    }
}
