/*
 * Creates a DmtStatusView during inflation by passing the inflating context and the parsed XML
 * attribute set directly to its constructor.
 */
package com.bytedance.otis.ultimate.inflater.internal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bytedance.ies.dmt.ui.widget.DmtStatusView;

public final class com_bytedance_ies_dmt_ui_widget_DmtStatusView_ViewCreator extends AbsCachedViewCreator {

    @Override
    public View createView(Context context, AttributeSet attrs) {
        return new DmtStatusView(context, attrs);
    }
}
