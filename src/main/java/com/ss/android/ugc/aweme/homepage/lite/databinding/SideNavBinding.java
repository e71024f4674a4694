/*
 * Abstract holder for the side navigation menu's views: avatar images, two RecyclerViews, three
 * menu components, a label, a bottom list and background views. It also has a navModel slot that a
 * subclass fills when that variable is set. The twelve views arrive through the constructor and
 * are final. navModel is mutable and stays null until it is set.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.lighten.loader.SmartCircleImageView;
import com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.SideNavViewModel;
import com.ss.android.ugc.aweme.tv.feed.fragment.sidenavv2.BaseNavComponent;

public abstract class SideNavBinding extends ViewDataBinding {
    public final SmartCircleImageView avatarBadge;
    public final SmartCircleImageView avatarImage;
    public final FrameLayout backgroundFrame;
    public final View backgroundView;
    public final LinearLayout bottomList;
    public final RecyclerView contentList;
    public final BaseNavComponent feedbackMenuItem;
    /**
     * Protected and non-final so that a subclass can store the model from setVariable.
     */
    protected SideNavViewModel navModel;
    public final TextView moreLabel;
    public final RecyclerView secondaryContentList;
    public final BaseNavComponent settingsMenuItem;
    public final BaseNavComponent topMenuItem;
    public final ConstraintLayout viewConstraints;

    /**
     * Parameter order differs from field order. Subclasses must pass views in exactly this
     * sequence, with the last argument typed as a plain View.
     */
    protected SideNavBinding(Object dataBindingComponent, View view, int i, SmartCircleImageView smartCircleImageView, SmartCircleImageView smartCircleImageView2, LinearLayout linearLayout, RecyclerView recyclerView, BaseNavComponent baseNavComponent, TextView textView, ConstraintLayout constraintLayout, FrameLayout frameLayout, RecyclerView recyclerView2, BaseNavComponent baseNavComponent2, BaseNavComponent baseNavComponent3, View view2) {
        super(dataBindingComponent, view, 0);
        this.avatarImage = smartCircleImageView;
        this.avatarBadge = smartCircleImageView2;
        this.bottomList = linearLayout;
        this.contentList = recyclerView;
        this.feedbackMenuItem = baseNavComponent;
        this.moreLabel = textView;
        this.viewConstraints = constraintLayout;
        this.backgroundFrame = frameLayout;
        this.secondaryContentList = recyclerView2;
        this.settingsMenuItem = baseNavComponent2;
        this.topMenuItem = baseNavComponent3;
        this.backgroundView = view2;
    }
}
