/*
 * Declares the view fields and the category model slot that CategoryBinding fills in. The
 * constructor only stores the three text views it is handed.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.tv.feed.fragment.category.CategoryViewModel;

public abstract class CategoryBindingBase extends ViewDataBinding {
    /**
     * Written by the subclass's setVariable path.
     */
    protected CategoryViewModel categoryModel;
    public final DmtTextView loopOrNotText;
    public final DmtTextView personalizedText;
    public final DmtTextView reportText;

    protected CategoryBindingBase(Object obj, View view, int i, DmtTextView loopOrNotText, DmtTextView personalizedText, DmtTextView reportText) {
        super(obj, view, 0);
        this.loopOrNotText = loopOrNotText;
        this.personalizedText = personalizedText;
        this.reportText = reportText;
    }
}
