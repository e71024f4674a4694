/*
 * Declares the birthday picker binding, with eight text views named for two day, two month and
 * four year positions, plus an age gate model that the concrete binding can store.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.tv.agegate.ui.AgeGateViewModel;

public abstract class BirthdayPickerBinding extends ViewDataBinding {
    /**
     * Null until a model is supplied through the binding's variable setter.
     */
    protected AgeGateViewModel ageGateModel;
    public final DmtTextView day1;
    public final DmtTextView day2;
    public final DmtTextView month1;
    public final DmtTextView month2;
    public final DmtTextView year1;
    public final DmtTextView year2;
    public final DmtTextView year3;
    public final DmtTextView year4;

    /**
     * Parameters arrive in day, month, year order, which differs from the slot order the concrete
     * class maps them from.
     */
    protected BirthdayPickerBinding(Object obj, View view, int i, DmtTextView dmtTextView, DmtTextView dmtTextView2, DmtTextView dmtTextView3, DmtTextView dmtTextView4, DmtTextView dmtTextView5, DmtTextView dmtTextView6, DmtTextView dmtTextView7, DmtTextView dmtTextView8) {
        super(obj, view, 0);
        this.day1 = dmtTextView;
        this.day2 = dmtTextView2;
        this.month1 = dmtTextView3;
        this.month2 = dmtTextView4;
        this.year1 = dmtTextView5;
        this.year2 = dmtTextView6;
        this.year3 = dmtTextView7;
        this.year4 = dmtTextView8;
    }
}
