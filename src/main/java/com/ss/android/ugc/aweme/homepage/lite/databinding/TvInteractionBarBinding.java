/*
 * Defines the abstract binding for an interaction bar layout with a like control and a more
 * control, and KidsInteractionBarBindingImpl extends it. The views it finds are exposed as final
 * fields, and the bound view model is kept in the protected item field, which the subclass's
 * setItem writes and its executeBindings reads. The constructor reserves 1 observed-field slot,
 * which the subclass uses for the view model's like-status field.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartImageView;
import com.ss.android.ugc.aweme.tv.ui.FocusLimitedLinearLayout;
import com.ss.android.ugc.kidsmode.bottombar.KidsInteractionViewModel;

public abstract class TvInteractionBarBinding extends ViewDataBinding {
    public final View background;
    public final ConstraintLayout container;
    public final LottieAnimationView diggAnim;
    public final FocusLimitedLinearLayout interactionPanel;
    /**
     * May be null; the subclass then binds the liked state as false.
     */
    protected KidsInteractionViewModel item;
    public final SmartImageView likeIcon;
    public final DmtTextView likeText;
    public final LinearLayout moreGroup;
    public final SmartImageView moreIcon;
    public final DmtTextView moreText;
    public final RelativeLayout rootLayout;
    public final Space space1;

    protected TvInteractionBarBinding(Object component, View view, int localFieldCount, View background, RelativeLayout rootLayout, LottieAnimationView diggAnim, FocusLimitedLinearLayout interactionPanel, ConstraintLayout container, SmartImageView likeIcon, DmtTextView likeText, LinearLayout moreGroup, SmartImageView moreIcon, DmtTextView moreText, Space space1) {
        super(component, view, 1);
        this.background = background;
        this.rootLayout = rootLayout;
        this.diggAnim = diggAnim;
        this.interactionPanel = interactionPanel;
        this.container = container;
        this.likeIcon = likeIcon;
        this.likeText = likeText;
        this.moreGroup = moreGroup;
        this.moreIcon = moreIcon;
        this.moreText = moreText;
        this.space1 = space1;
    }
}
