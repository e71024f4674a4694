/*
 * Holds typed references to the six views of the comment bubble layout and inflates that layout
 * through the data binding library, which hands back the concrete binding cast to this type.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartCircleImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.ui.IconTextView;

public abstract class CommentBubbleBinding extends ViewDataBinding {
    public final SmartCircleImageView avatarImage;
    public final IconTextView iconText;
    public final DmtTextView primaryText;
    public final ConstraintLayout rootLayout;
    public final DmtTextView secondaryText;
    public final DmtTextView tertiaryText;

    /**
     * Receives views that were already located, in the order the generated subclass supplies them;
     * the int argument is not forwarded, and 0 is passed as the number of observed fields, so this
     * binding registers no field listeners.
     */
    protected CommentBubbleBinding(Object obj, View view, int i, ConstraintLayout constraintLayout, DmtTextView dmtTextView, DmtTextView dmtTextView2, IconTextView iconTextView, DmtTextView dmtTextView3, SmartCircleImageView smartCircleImageView) {
        super(obj, view, 0);
        this.rootLayout = constraintLayout;
        this.primaryText = dmtTextView;
        this.secondaryText = dmtTextView2;
        this.iconText = iconTextView;
        this.tertiaryText = dmtTextView3;
        this.avatarImage = smartCircleImageView;
    }

    /**
     * Delegates with the process-wide default binding component, so callers never pick one; z
     * decides whether the inflated root is attached to viewGroup.
     */
    public static CommentBubbleBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    private static CommentBubbleBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        return (CommentBubbleBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.comment_bubble_layout_v2, viewGroup, z, obj);
    }
}
