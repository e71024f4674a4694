/*
 * Wraps one inflated suicide_prevent_item row. Unlike the data binding classes, it finds its four
 * child views itself with findViewById, and the inflate methods always end in bind. The root view
 * is kept privately and exposed only through getRoot.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;

/**
 * View binding of suicide_prevent_item: one help row with icon, title, subtitle and source.
 */
public final class SuicidePreventItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SmartImageView icon;

    @NonNull
    public final DmtTextView title;

    @NonNull
    public final DmtTextView subtitle;

    @NonNull
    public final DmtTextView sourceTitle;

    /**
     * Private, so bind is the only way to build an instance, and that guarantees every field was
     * found and is non-null.
     */
    private SuicidePreventItemBinding(@NonNull LinearLayout rootView, @NonNull SmartImageView icon, @NonNull DmtTextView title, @NonNull DmtTextView subtitle, @NonNull DmtTextView sourceTitle) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.sourceTitle = sourceTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SuicidePreventItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SuicidePreventItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false even when a parent is given. The parent still supplies layout
        // params, and attaching is done by hand below, so that bind runs on the row's own root
        // rather than on the parent.
        View root = inflater.inflate(R.layout.suicide_prevent_item, parent, false);
        // A true attachToParent requires a non-null parent, since the view is added with
        // parent.addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds the views by id; a layout without one of them is an error. */
    @NonNull
    public static SuicidePreventItemBinding bind(@NonNull View rootView) {
        // The checks run in a fixed order: icon, title, subtitle, then source_title. The exception
        // names only the first id that is missing, found through getResourceName.
        SmartImageView icon = rootView.findViewById(R.id.icon);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.icon));
        }
        DmtTextView title = rootView.findViewById(R.id.title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
        }
        DmtTextView subtitle = rootView.findViewById(R.id.subtitle);
        if (subtitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.subtitle));
        }
        DmtTextView sourceTitle = rootView.findViewById(R.id.source_title);
        if (sourceTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.source_title));
        }
        // The cast requires the layout's root element to be a LinearLayout; any other root type
        // throws ClassCastException here.
        return new SuicidePreventItemBinding((LinearLayout) rootView, icon, title, subtitle, sourceTitle);
    }
}
