/*
 * Holds the grid, grid container, content frame and status view of the profile grid layout, plus
 * the view model field that the concrete binding reads in executeBindings.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import com.ss.android.ugc.aweme.tv.profile.viewmodel.ProfileVideoListViewModel;

public abstract class ProfileGridBindingBase extends ViewDataBinding {
    public final FrameLayout contentFrame;
    public final FrameLayout gridContainer;
    public final VerticalGridView gridView;
    protected ProfileVideoListViewModel viewModel;
    public final DmtStatusView statusView;

    protected ProfileGridBindingBase(Object obj, View view, int i, VerticalGridView verticalGridView, FrameLayout frameLayout, FrameLayout frameLayout2, DmtStatusView dmtStatusView) {
        // The 6 reserves one observed-field slot for each LiveData the concrete binding registers;
        // the int argument is not used.
        super(obj, view, 6);
        this.gridView = verticalGridView;
        this.gridContainer = frameLayout;
        this.contentFrame = frameLayout2;
        this.statusView = dmtStatusView;
    }
}
