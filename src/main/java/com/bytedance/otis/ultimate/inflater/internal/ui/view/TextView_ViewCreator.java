/*
 * Supplies three alternative ways to build a text view during inflation: through the layout
 * inflater's factory under the tag name TextView, as an AppCompatTextView, or as a plain TextView.
 */
package com.bytedance.otis.ultimate.inflater.internal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.bytedance.otis.ultimate.inflater.internal.util.LayoutInflaterFactoryUtils;

public final class TextView_ViewCreator extends AbsAppCompatViewCreator {

    @Override
    protected boolean canCreateAutomaticView(Context context) {
        // Any context that isContextActivity rejects gets no factory path; only for the rest does
        // the inherited check decide.
        if (!isContextActivity(context)) {
            return false;
        }
        return super.canCreateAutomaticView(context);
    }

    @Override
    protected View createAutomaticView(Context context, AttributeSet attrs) {
        return LayoutInflaterFactoryUtils.createView("TextView", context, attrs);
    }

    @Override
    protected View createAndroidXAppCompatView(Context context, AttributeSet attrs) {
        return new AppCompatTextView(context, attrs);
    }

    @Override
    protected View createWidgetView(Context context, AttributeSet attrs) {
        return new TextView(context, attrs);
    }
}
