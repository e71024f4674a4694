/*
 * Wraps one inflated suicide_prevent_view. It looks up the header image, title and description
 * plus the row container by id and keeps the root privately for getRoot. Inflation always goes
 * through bind, so a binding exists only once all four views have been found.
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
 * View binding of suicide_prevent_view: the help header (image, title, description) and the container of its rows.
 */
public final class SuicidePreventViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SmartImageView headerImage;

    @NonNull
    public final DmtTextView headerTitle;

    @NonNull
    public final DmtTextView headerDescription;

    @NonNull
    public final LinearLayout itemContainer;

    /**
     * Private, so instances come only from bind, after each view has been checked as non-null.
     */
    private SuicidePreventViewBinding(@NonNull LinearLayout rootView, @NonNull SmartImageView headerImage, @NonNull DmtTextView headerTitle, @NonNull DmtTextView headerDescription, @NonNull LinearLayout itemContainer) {
        this.rootView = rootView;
        this.headerImage = headerImage;
        this.headerTitle = headerTitle;
        this.headerDescription = headerDescription;
        this.itemContainer = itemContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SuicidePreventViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SuicidePreventViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching even when a parent is given. The parent is used only for
        // layout params, and any attaching happens by hand below.
        View root = inflater.inflate(R.layout.suicide_prevent_view, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and in that case parent must be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds the views by id; a layout without one of them is an error. */
    @NonNull
    public static SuicidePreventViewBinding bind(@NonNull View rootView) {
        // Lookups run in a fixed order: header_image, header_title, header_description, then
        // item_container. The message names the first id that is missing.
        SmartImageView headerImage = rootView.findViewById(R.id.header_image);
        if (headerImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.header_image));
        }
        DmtTextView headerTitle = rootView.findViewById(R.id.header_title);
        if (headerTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.header_title));
        }
        DmtTextView headerDescription = rootView.findViewById(R.id.header_description);
        if (headerDescription == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.header_description));
        }
        // The container that rows are placed into. Only its LinearLayout type is checked here;
        // what it holds is left to the caller.
        LinearLayout itemContainer = rootView.findViewById(R.id.item_container);
        if (itemContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.item_container));
        }
        // The layout's root element must be a LinearLayout, or this cast throws
        // ClassCastException.
        return new SuicidePreventViewBinding((LinearLayout) rootView, headerImage, headerTitle, headerDescription, itemContainer);
    }
}
