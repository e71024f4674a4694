/*
 * Creates a DmtTextView for inflation, handing the given context and XML attribute set straight to
 * its two-argument constructor.
 */
package com.bytedance.otis.ultimate.inflater.internal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;

public final class com_bytedance_ies_dmt_ui_widget_DmtTextView_ViewCreator extends AbsCachedViewCreator {

    @Override
    public View createView(Context context, AttributeSet attrs) {
        return new DmtTextView(context, attrs);
    }
}
