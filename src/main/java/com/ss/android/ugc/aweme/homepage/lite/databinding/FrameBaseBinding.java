/*
 * Abstract binding with no view fields. The count i is not forwarded, and the superclass always
 * gets 0 observed fields.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FrameBaseBinding extends ViewDataBinding {
    protected FrameBaseBinding(Object obj, View view, int i) {
        super(obj, view, 0);
    }
}
