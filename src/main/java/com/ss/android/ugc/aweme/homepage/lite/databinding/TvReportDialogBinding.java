/*
 * Abstract binding for the report dialog layout that exposes its report container and scroll view
 * as public final fields and builds the layout through the data binding library. A concrete
 * subclass looks up the views and passes them to the constructor.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.ui.FocusScrollView;

public abstract class TvReportDialogBinding extends ViewDataBinding {
    public final FrameLayout reportContainer;
    public final FocusScrollView scrollView;

    protected TvReportDialogBinding(Object bindingComponent, View view, int i, FrameLayout frameLayout, FocusScrollView focusScrollView) {
        // The int argument is not used; zero is passed, so the binding tracks no observable
        // fields.
        super(bindingComponent, view, 0);
        this.reportContainer = frameLayout;
        this.scrollView = focusScrollView;
    }

    /**
     * Passes the library's default binding component; the boolean decides whether the inflated
     * layout is attached to viewGroup.
     */
    public static TvReportDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    private static TvReportDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        return (TvReportDialogBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.tv_report_dialog, viewGroup, z, obj);
    }
}
