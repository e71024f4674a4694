package com.bytedance.otis.ultimate.inflater.internal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A node for a widget that AppCompat replaces (TextView, ImageView…). Which class is made follows
 * the layout's appCompatViewInflaterClass: "automatic" lets the context's inflater factory (the
 * AppCompat delegate of an Activity) decide when there is one, "androidx"/"androidx-material" make
 * the AppCompat widget, the others the plain widget.
 */
public abstract class AbsAppCompatViewCreator extends AbsCachedViewCreator {

    private String appCompatViewInflaterClass = "androidx";

    public final void setAppCompatViewInflaterClass(String appCompatViewInflaterClass) {
        if (appCompatViewInflaterClass != null) {
            this.appCompatViewInflaterClass = appCompatViewInflaterClass;
        }
    }

    /** True when the context's LayoutInflater has a factory that may create the widget. */
    protected boolean canCreateAutomaticView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.getFactory2() != null || inflater.getFactory() != null;
    }

    protected abstract View createAutomaticView(Context context, AttributeSet attrs);

    protected abstract View createAndroidXAppCompatView(Context context, AttributeSet attrs);

    protected abstract View createWidgetView(Context context, AttributeSet attrs);

    @Override
    public View createView(Context context, AttributeSet attrs) {
        switch (appCompatViewInflaterClass) {
            case "automatic":
                if (canCreateAutomaticView(context)) {
                    return createAutomaticView(context, attrs);
                }
                return createAndroidXAppCompatView(context, attrs);
            case "androidx":
            case "androidx-material":
                return createAndroidXAppCompatView(context, attrs);
            default:
                // "widget", and "support"/"support-material" (no support library in this app).
                return createWidgetView(context, attrs);
        }
    }
}
