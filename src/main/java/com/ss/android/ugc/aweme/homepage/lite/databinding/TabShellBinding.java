/*
 * Abstract holder for the tab shell's views: the root RelativeLayout, a content FrameLayout, the
 * menu LinearLayout, two ListViews and a status view, all final and set once by a subclass.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtStatusView;

public abstract class TabShellBinding extends ViewDataBinding {
    public final FrameLayout tabContent;
    public final LinearLayout tabMenu;
    public final ListView tabMenuBottomList;
    public final ListView tabMenuTopList;
    public final RelativeLayout tabShellRoot;
    public final DmtStatusView tabShellStatusView;

    /**
     * The two ListView parameters are taken in order: listView goes to tabMenuTopList and
     * listView2 to tabMenuBottomList.
     */
    protected TabShellBinding(Object dataBindingComponent, View view, int i, RelativeLayout relativeLayout, FrameLayout frameLayout, LinearLayout linearLayout, ListView listView, ListView listView2, DmtStatusView dmtStatusView) {
        super(dataBindingComponent, view, 0);
        this.tabShellRoot = relativeLayout;
        this.tabContent = frameLayout;
        this.tabMenu = linearLayout;
        this.tabMenuTopList = listView;
        this.tabMenuBottomList = listView2;
        this.tabShellStatusView = dmtStatusView;
    }
}
