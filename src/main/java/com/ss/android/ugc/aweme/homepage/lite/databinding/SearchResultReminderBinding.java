/*
 * Binds the search_result_reminder layout and exposes its image, icon, container, title and
 * subtitle as final fields. inflate is the entry point: it passes the default component to
 * ViewDataBinding.inflateInternal and casts the result, and the constructor only records the views
 * that the concrete class looked up.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public abstract class SearchResultReminderBinding extends ViewDataBinding {
    public final SmartImageView image;
    public final AppCompatImageView icon;
    public final FrameLayout container;
    public final DmtTextView subtitle;
    public final DmtTextView title;

    /**
     * i is unused, and 0 local fields go to the superclass, so no observable is tracked.
     */
    protected SearchResultReminderBinding(Object obj, View view, int i, SmartImageView smartImageView, AppCompatImageView appCompatImageView, FrameLayout frameLayout, DmtTextView dmtTextView, DmtTextView dmtTextView2) {
        super(obj, view, 0);
        this.image = smartImageView;
        this.icon = appCompatImageView;
        this.container = frameLayout;
        this.subtitle = dmtTextView;
        this.title = dmtTextView2;
    }

    /**
     * z decides whether the view is added to viewGroup.
     */
    public static SearchResultReminderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflateInternal(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    private static SearchResultReminderBinding inflateInternal(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // The cast relies on search_result_reminder being a data-binding layout whose generated
        // class is a SearchResultReminderBinding; otherwise it throws ClassCastException.
        return (SearchResultReminderBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.search_result_reminder, viewGroup, z, obj);
    }
}
