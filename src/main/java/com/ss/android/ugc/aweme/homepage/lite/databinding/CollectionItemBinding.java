/*
 * Abstract view holder for a collection item layout. It keeps final references to two text views,
 * a frame container and the root ConstraintLayout, which a concrete subclass locates and passes
 * in. It declares no binding variables and no observed fields.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;

public abstract class CollectionItemBinding extends ViewDataBinding {
    public final DmtTextView collectionName;
    public final DmtTextView collectionVideoCount;
    public final FrameLayout collectionVideoGrid;
    public final ConstraintLayout root;

    protected CollectionItemBinding(Object obj, View view, int n,
                                    DmtTextView collectionName, DmtTextView collectionVideoCount,
                                    FrameLayout collectionVideoGrid, ConstraintLayout root) {
        // The n argument is not forwarded, so zero observable local fields are declared.
        super(obj, view, 0);
        this.collectionName = collectionName;
        this.collectionVideoCount = collectionVideoCount;
        this.collectionVideoGrid = collectionVideoGrid;
        this.root = root;
    }
}
