/*
 * Creates a LottieAnimationView for inflation by handing the given context and parsed XML
 * attribute set to its two-argument constructor.
 */
package com.bytedance.otis.ultimate.inflater.internal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public final class com_airbnb_lottie_LottieAnimationView_ViewCreator extends AbsCachedViewCreator {

    @Override
    public View createView(Context context, AttributeSet attrs) {
        return new LottieAnimationView(context, attrs);
    }
}
