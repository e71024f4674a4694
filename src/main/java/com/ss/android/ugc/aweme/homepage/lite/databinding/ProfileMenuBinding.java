/*
 * Abstract binding holding final references to a profile screen's root ConstraintLayout and two
 * FrameLayouts, a menu area and a content area, which a concrete subclass locates; it declares no
 * variables or observed fields.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileMenuBinding extends ViewDataBinding {
    public final FrameLayout profileContent;
    public final FrameLayout profileMenu;
    public final ConstraintLayout root;

    protected ProfileMenuBinding(Object obj, View view, int n,
                                 FrameLayout profileContent, FrameLayout profileMenu, ConstraintLayout root) {
        super(obj, view, 0);
        this.profileContent = profileContent;
        this.profileMenu = profileMenu;
        this.root = root;
    }
}
