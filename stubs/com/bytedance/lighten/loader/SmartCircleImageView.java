// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its SmartCircleImageView: a SmartImageView drawn as a circle (avatars).
package com.bytedance.lighten.loader;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;

public class SmartCircleImageView extends SmartImageView {

    public SmartCircleImageView(Context context) {
        super(context);
        getHierarchy().setRoundingParams(RoundingParams.asCircle());
    }

    public SmartCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getHierarchy().setRoundingParams(RoundingParams.asCircle());
    }
}
