/*
 * Abstract binding that holds final references to the nine views of a collections screen: a
 * scrolling parent, two titles, two frame containers, two overlay views, a feedback view and a
 * root ConstraintLayout. A concrete subclass finds these views and passes them in. It declares no
 * variables and no observed fields.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.tv.profilev2.ui.ProfileGenericFeedback;
import com.ss.android.ugc.aweme.tv.profilev2.ui.collectionlist.LockedScrollView;

public abstract class CollectionsFragmentBinding extends ViewDataBinding {
    public final FrameLayout collectionsListContainer;
    public final DmtTextView collectionsTitle;
    public final ProfileGenericFeedback feedbackStatus;
    public final ConstraintLayout root;
    public final DmtTextView postTitle;
    public final FrameLayout postVideoGridContainer;
    /**
     * In the concrete subclass this receives the layout's root view, while root receives a view
     * found by id.
     */
    public final LockedScrollView parentView;
    public final View sideOverlay;
    public final View topOverlay;

    protected CollectionsFragmentBinding(Object obj, View view, int n,
                                         FrameLayout collectionsListContainer, DmtTextView collectionsTitle,
                                         ProfileGenericFeedback feedbackStatus, ConstraintLayout root,
                                         DmtTextView postTitle, FrameLayout postVideoGridContainer,
                                         LockedScrollView parentView, View sideOverlay, View topOverlay) {
        // The n argument is dropped and zero observable fields are passed up, so no field changes
        // are tracked.
        super(obj, view, 0);
        this.collectionsListContainer = collectionsListContainer;
        this.collectionsTitle = collectionsTitle;
        this.feedbackStatus = feedbackStatus;
        this.root = root;
        this.postTitle = postTitle;
        this.postVideoGridContainer = postVideoGridContainer;
        this.parentView = parentView;
        this.sideOverlay = sideOverlay;
        this.topOverlay = topOverlay;
    }
}
