/*
 * Holds the views of the tv_side_nav_layout layout and provides the static inflate and bind entry
 * points, which hand this layout id to the data binding library. The concrete binding the library
 * creates passes each view into the constructor. Some of those views are stored under a second
 * name as well: the background, the container, the profile bar and each text label. The icons have
 * only their layout names. An alias and its original always hold the same object, so either name
 * can be used to change the view.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.bytedance.lighten.loader.SmartCircleImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;

/**
 * Views of tv_side_nav_layout, the side navigation with its labelled entries.
 */
public abstract class NavigationBarBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView background;

    @NonNull
    public final ImageView categoriesIcon;

    @NonNull
    public final TextView categoriesIconLabel;

    @NonNull
    public final ImageView feedbackIcon;

    @NonNull
    public final TextView feedbackIconLabel;

    @NonNull
    public final ImageView homeIcon;

    @NonNull
    public final TextView homeIconLabel;

    @NonNull
    public final ConstraintLayout navigationBarRoot;

    @NonNull
    public final SmartCircleImageView profileIcon;

    @NonNull
    public final TextView profileIconLabel;

    @NonNull
    public final SmartCircleImageView redBadge;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final TextView searchIconLabel;

    @NonNull
    public final ImageView settingsIcon;

    @NonNull
    public final TextView settingsIconLabel;

    /** Name SideNavFragment uses for background. */
    @NonNull
    public final ImageView gradientBackground;

    /** Name SideNavFragment uses for navigationBarRoot. */
    @NonNull
    public final ConstraintLayout navContainer;

    /** Name SideNavFragment uses. */
    @NonNull
    public final TextView categoriesLabel;

    /** Name SideNavFragment uses. */
    @NonNull
    public final TextView feedbackLabel;

    /** Name SideNavFragment uses. */
    @NonNull
    public final TextView homeLabel;

    /** Name SideNavFragment uses. */
    @NonNull
    public final TextView profileLabel;

    /** Name SideNavFragment uses. */
    @NonNull
    public final TextView searchLabel;

    /** Name SideNavFragment uses. */
    @NonNull
    public final TextView settingsLabel;

    /** Name SideNavFragment uses for rootLayout (the profile bar that slides in with the nav). */
    @NonNull
    public final View profileBar;

    /**
     * Parameters arrive in the order the subclass passes them, and many of them share a type. For
     * example, six TextView labels sit side by side, so swapping two of them still compiles and
     * fills both names of each field with the wrong view. _localFieldCount goes to ViewDataBinding
     * unchanged.
     */
    protected NavigationBarBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView background, ImageView categoriesIcon, TextView categoriesIconLabel, ImageView feedbackIcon, TextView feedbackIconLabel, ImageView homeIcon, TextView homeIconLabel, ConstraintLayout navigationBarRoot, SmartCircleImageView profileIcon, TextView profileIconLabel, SmartCircleImageView redBadge, RelativeLayout rootLayout, ImageView searchIcon, TextView searchIconLabel, ImageView settingsIcon, TextView settingsIconLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.categoriesIcon = categoriesIcon;
        this.categoriesIconLabel = categoriesIconLabel;
        this.feedbackIcon = feedbackIcon;
        this.feedbackIconLabel = feedbackIconLabel;
        this.homeIcon = homeIcon;
        this.homeIconLabel = homeIconLabel;
        this.navigationBarRoot = navigationBarRoot;
        this.profileIcon = profileIcon;
        this.profileIconLabel = profileIconLabel;
        this.redBadge = redBadge;
        this.rootLayout = rootLayout;
        this.searchIcon = searchIcon;
        this.searchIconLabel = searchIconLabel;
        this.settingsIcon = settingsIcon;
        this.settingsIconLabel = settingsIconLabel;
        // The aliases repeat the assignments above. A renamed or new label needs a line here too,
        // because each final field must be assigned in this constructor or the class does not
        // compile.
        this.gradientBackground = background;
        this.navContainer = navigationBarRoot;
        this.categoriesLabel = categoriesIconLabel;
        this.feedbackLabel = feedbackIconLabel;
        this.homeLabel = homeIconLabel;
        this.profileLabel = profileIconLabel;
        this.searchLabel = searchIconLabel;
        this.settingsLabel = settingsIconLabel;
        // profileBar holds the same object as rootLayout but is typed as View. Code that reaches
        // it through this name sees only View methods unless it casts back to RelativeLayout.
        this.profileBar = rootLayout;
    }

    @NonNull
    public static NavigationBarBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component from DataBindingUtil.getDefaultComponent, which is null
        // unless one was registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NavigationBarBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates through DataBindingUtil and returns the binding the mapper
        // creates for tv_side_nav_layout. When attachToRoot is false, root only provides layout
        // params.
        return ViewDataBinding.<NavigationBarBindingBase>inflateInternal(inflater, R.layout.tv_side_nav_layout, root, attachToRoot, component);
    }

    @NonNull
    public static NavigationBarBindingBase inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the top element's layout_ attributes are not turned into layout params
        // until the caller adds the view to a container.
        return inflate(inflater, null, false);
    }

    public static NavigationBarBindingBase bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NavigationBarBindingBase bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated. The view must be a tv_side_nav_layout root, and
        // the cast relies on the mapper's binding for that id extending this class.
        return (NavigationBarBindingBase) bind(component, view, R.layout.tv_side_nav_layout);
    }
}
