/*
 * Holds final references to the six views of the ban pop-up layout, two containers and four text
 * views, which a concrete subclass passes in once from its mapped view array. The static inflate
 * entry inflates R.layout.tv_tt_ban_popup through data binding's internal inflation with the
 * default component. It then casts whatever binding the library creates for that layout to this
 * type.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public abstract class BanPopUpBinding extends ViewDataBinding {
    public final LinearLayout banPopUpBackGroup;
    public final DmtTextView banPopUpBackTip1;
    public final DmtTextView banPopUpBackTip2;
    public final DmtTextView banPopUpBody;
    public final LinearLayout banPopUpContentGroup;
    public final DmtTextView banPopUpTitle;

    protected BanPopUpBinding(Object dataBindingComponent, View view, int i, LinearLayout linearLayout, DmtTextView textView, DmtTextView textView2, DmtTextView textView3, LinearLayout linearLayout2, DmtTextView textView4) {
        super(dataBindingComponent, view, 0);
        this.banPopUpBackGroup = linearLayout;
        this.banPopUpBackTip1 = textView;
        this.banPopUpBackTip2 = textView2;
        this.banPopUpBody = textView3;
        this.banPopUpContentGroup = linearLayout2;
        this.banPopUpTitle = textView4;
    }

    /**
     * Inflates with the default binding component; z decides whether the root is attached to
     * viewGroup.
     */
    public static BanPopUpBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflateWithComponent(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    private static BanPopUpBinding inflateWithComponent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // inflateInternal chooses the binding class for the layout id. If the layout stops
        // producing a subclass of this type, the cast throws ClassCastException.
        return (BanPopUpBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.tv_tt_ban_popup, viewGroup, z, obj);
    }
}
