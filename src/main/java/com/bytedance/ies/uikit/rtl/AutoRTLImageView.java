/*
 * Only onDraw is overridden; the three constructors pass straight to AppCompatImageView, so XML
 * attributes and styles behave as for that view.
 */
package com.bytedance.ies.uikit.rtl;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that draws its image mirrored when the layout direction is right-to-left.
 */
public class AutoRTLImageView extends AppCompatImageView {

    public AutoRTLImageView(Context context) {
        super(context);
    }

    public AutoRTLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoRTLImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            canvas.save();
            // Scaling x by -1 around the centre flips the image in place: for width 200, x maps to
            // 200 - x, so 10 lands at 190.
            canvas.scale(-1f, 1f, getWidth() / 2f, getHeight() / 2f);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
