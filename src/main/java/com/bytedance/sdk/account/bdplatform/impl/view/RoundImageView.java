/*
 * Image view that clips its four corners to quarter circles. draw renders the normal image into an
 * offscreen layer, paints the region outside each corner's arc with a DST_OUT paint so those
 * pixels are erased, and then restores the layer onto the canvas. A single radius attribute, read
 * once in the constructor, sets all four corner radii. A corner with radius zero stays square, so
 * a view built without attributes draws like a plain ImageView.
 */
package com.bytedance.sdk.account.bdplatform.impl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bytedance.sdk.account.bdplatform.R;

public class RoundImageView extends ImageView {

    private float radiusBottomLeft;

    private float radiusBottomRight;

    private float radiusTopLeft;

    private float radiusTopRight;

    private Paint paint;

    public RoundImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.RoundImageView);
            // Reads the radius dimension in pixels, defaulting to 0, and copies it to every
            // corner.
            this.radiusTopLeft = obtainStyledAttributes.getDimension(R.styleable.RoundImageView_radius, 0.0f);
            this.radiusTopRight = this.radiusTopLeft;
            this.radiusBottomLeft = this.radiusTopRight;
            this.radiusBottomRight = this.radiusBottomLeft;
            obtainStyledAttributes.recycle();
        }
        // Flag 5 combines anti-aliasing (1) and bitmap filtering (4) for smooth arcs. DST_OUT
        // makes every shape drawn with this paint clear the destination instead of covering it.
        this.paint = new Paint(5);
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // Flag 31 saves all canvas state. The layer limits the erasing to this view's own
            // pixels. Corners are erased after super.draw so there is image content to cut, and
            // restore composites the result. Any exception is printed and swallowed.
            canvas.saveLayer(new RectF(0.0f, 0.0f, (float) canvas.getWidth(), (float) canvas.getHeight()), (Paint) null, 31);
            super.draw(canvas);
            drawTopLeftCorner(canvas);
            drawTopRightCorner(canvas);
            drawBottomLeftCorner(canvas);
            drawBottomRightCorner(canvas);
            canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Erases the sliver between the top-left corner and its arc. Example r=10: the path runs
     * (0,10) to (0,0) to (10,0), then arcs counterclockwise from the top of the 20x20 oval at
     * (10,0) round to its left point (0,10). Closing the path leaves only the corner piece.
     */
    private void drawTopLeftCorner(Canvas canvas) {
        if (this.radiusTopLeft > 0.0f) {
            Path path = new Path();
            path.moveTo(0.0f, this.radiusTopLeft);
            path.lineTo(0.0f, 0.0f);
            path.lineTo(this.radiusTopLeft, 0.0f);
            path.arcTo(new RectF(0.0f, 0.0f, this.radiusTopLeft * 2.0f, this.radiusTopLeft * 2.0f), -90.0f, -90.0f);
            path.close();
            canvas.drawPath(path, this.paint);
        }
    }

    /**
     * Mirror of the top-left case at x=width: the path runs (w-r,0) to (w,0) to (w,r), then arcs
     * from the oval's right point back up to its top point.
     */
    private void drawTopRightCorner(Canvas canvas) {
        if (this.radiusTopRight > 0.0f) {
            int width = getWidth();
            Path path = new Path();
            path.moveTo((float) width - this.radiusTopRight, 0.0f);
            path.lineTo((float) width, 0.0f);
            path.lineTo((float) width, this.radiusTopRight);
            path.arcTo(new RectF(((float) width) - (this.radiusTopRight * 2.0f), 0.0f, (float) width, this.radiusTopRight * 2.0f), 0.0f, -90.0f);
            path.close();
            canvas.drawPath(path, this.paint);
        }
    }

    /**
     * Bottom-left corner at y=height: the arc runs clockwise from the oval's bottom point (r,h) to
     * its left point (0,h-r).
     */
    private void drawBottomLeftCorner(Canvas canvas) {
        if (this.radiusBottomLeft > 0.0f) {
            int height = getHeight();
            Path path = new Path();
            path.moveTo(0.0f, ((float) height) - this.radiusBottomLeft);
            path.lineTo(0.0f, (float) height);
            path.lineTo(this.radiusBottomLeft, (float) height);
            path.arcTo(new RectF(0.0f, ((float) height) - (this.radiusBottomLeft * 2.0f), this.radiusBottomLeft * 2.0f, (float) height), 90.0f, 90.0f);
            path.close();
            canvas.drawPath(path, this.paint);
        }
    }

    /**
     * Bottom-right corner: the arc sweeps clockwise from the oval's right point (w,h-r) to its
     * bottom point (w-r,h), closing the corner sliver.
     */
    private void drawBottomRightCorner(Canvas canvas) {
        if (this.radiusBottomRight > 0.0f) {
            int height = getHeight();
            int width = getWidth();
            Path path = new Path();
            path.moveTo(((float) width) - this.radiusBottomRight, (float) height);
            path.lineTo((float) width, (float) height);
            path.lineTo((float) width, ((float) height) - this.radiusBottomRight);
            path.arcTo(new RectF(((float) width) - (this.radiusBottomRight * 2.0f), ((float) height) - (this.radiusBottomRight * 2.0f), (float) width, (float) height), 0.0f, 90.0f);
            path.close();
            canvas.drawPath(path, this.paint);
        }
    }
}
