/*
 * Holds the views of the tv_fragment_category_bar layout and offers the static inflate and bind
 * entry points that produce them. Every entry point ends in the data binding library with this
 * layout id, which returns the concrete binding made for that layout. That binding's constructor
 * passes the views here, and each view is stored twice: once under its layout name and once under
 * a one-letter name. Both names point to the same view object, so a change made through one is
 * seen through the other.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.bytedance.lighten.loader.SmartCircleImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.FocusHorizontalGridView;

/**
 * Views of tv_fragment_category_bar, the top bar with the category list. CategoryBarFragment reads them by their short names c..n, which name the same views in the same order.
 */
public abstract class CategoryBarBinding extends ViewDataBinding {
    @NonNull
    public final ImageView background;

    @NonNull
    public final LinearLayout categoryBarRoot;

    @NonNull
    public final ImageView feedbackIcon;

    @NonNull
    public final ImageView homeIcon;

    @NonNull
    public final ImageView ivDoubleUp;

    @NonNull
    public final FocusHorizontalGridView list;

    @NonNull
    public final ConstraintLayout navigationBarRoot;

    @NonNull
    public final SmartCircleImageView profileIcon;

    @NonNull
    public final SmartCircleImageView redBadge;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final ImageView tiktokLogo;

    /** Short name (CategoryBarFragment): background. */
    @NonNull
    public final ImageView c;

    /** Short name: categoryBarRoot. */
    @NonNull
    public final LinearLayout d;

    /** Short name: feedbackIcon. */
    @NonNull
    public final ImageView e;

    /** Short name: homeIcon. */
    @NonNull
    public final ImageView f;

    /** Short name: ivDoubleUp. */
    @NonNull
    public final ImageView g;

    /** Short name: list. */
    @NonNull
    public final FocusHorizontalGridView h;

    /** Short name: navigationBarRoot. */
    @NonNull
    public final ConstraintLayout i;

    /** Short name: profileIcon. */
    @NonNull
    public final SmartCircleImageView j;

    /** Short name: redBadge. */
    @NonNull
    public final SmartCircleImageView k;

    /** Short name: rootLayout. */
    @NonNull
    public final RelativeLayout l;

    /** Short name: searchIcon. */
    @NonNull
    public final ImageView m;

    /** Short name: tiktokLogo. */
    @NonNull
    public final ImageView n;

    /**
     * The fields are final and set only here, so the subclass must pass the views in exactly this
     * parameter order. Swapping two arguments of the same type, such as two ImageViews, still
     * compiles but stores the wrong view under both of its names. _localFieldCount goes to
     * ViewDataBinding unchanged.
     */
    protected CategoryBarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView background, LinearLayout categoryBarRoot, ImageView feedbackIcon, ImageView homeIcon, ImageView ivDoubleUp, FocusHorizontalGridView list, ConstraintLayout navigationBarRoot, SmartCircleImageView profileIcon, SmartCircleImageView redBadge, RelativeLayout rootLayout, ImageView searchIcon, ImageView tiktokLogo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.categoryBarRoot = categoryBarRoot;
        this.feedbackIcon = feedbackIcon;
        this.homeIcon = homeIcon;
        this.ivDoubleUp = ivDoubleUp;
        this.list = list;
        this.navigationBarRoot = navigationBarRoot;
        this.profileIcon = profileIcon;
        this.redBadge = redBadge;
        this.rootLayout = rootLayout;
        this.searchIcon = searchIcon;
        this.tiktokLogo = tiktokLogo;
        // The one-letter fields repeat the assignments above. Adding or renaming a view needs a
        // line in both groups, because every final field must be assigned in this constructor or
        // the class does not compile.
        this.c = background;
        this.d = categoryBarRoot;
        this.e = feedbackIcon;
        this.f = homeIcon;
        this.g = ivDoubleUp;
        this.h = list;
        this.i = navigationBarRoot;
        this.j = profileIcon;
        this.k = redBadge;
        this.l = rootLayout;
        this.m = searchIcon;
        this.n = tiktokLogo;
    }

    @NonNull
    public static CategoryBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the library's default binding component, which is whatever was last registered with
        // DataBindingUtil.setDefaultComponent, or null if nothing was registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CategoryBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates through DataBindingUtil and returns the binding the mapper
        // creates for this layout id. With attachToRoot false, root only supplies layout params
        // for the top view and does not receive it.
        return ViewDataBinding.<CategoryBarBinding>inflateInternal(inflater, R.layout.tv_fragment_category_bar, root, attachToRoot, component);
    }

    @NonNull
    public static CategoryBarBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent there is nothing to build layout params from, so the root element's
        // layout_ attributes do not apply until the caller adds the view somewhere.
        return inflate(inflater, null, false);
    }

    public static CategoryBarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CategoryBarBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated instead of inflating one. The view must come from
        // tv_fragment_category_bar, and the cast holds only if the mapper's binding for that
        // layout id extends this class.
        return (CategoryBarBinding) bind(component, view, R.layout.tv_fragment_category_bar);
    }
}
