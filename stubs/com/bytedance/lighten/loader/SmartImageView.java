// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its SmartImageView: a Fresco SimpleDraweeView that shows Lighten requests.
package com.bytedance.lighten.loader;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.bytedance.lighten.core.ImageTarget;
import com.bytedance.lighten.core.Lighten;
import com.bytedance.lighten.core.LightenImageRequest;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

public class SmartImageView extends SimpleDraweeView implements com.bytedance.lighten.core.o {

    /** Shown until an image arrives: a plain dark gray, so empty image areas are visible. */
    private static final int PLACEHOLDER_COLOR = 0xFF3B3A50;

    public SmartImageView(Context context) {
        super(ensureInit(context));
        defaultPlaceholder();
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
        super(ensureInit(context), attrs, defStyle);
        defaultPlaceholder();
    }

    private void defaultPlaceholder() {
        if (!getHierarchy().hasPlaceholderImage()) {
            getHierarchy().setPlaceholderImage(new ColorDrawable(PLACEHOLDER_COLOR));
        }
    }

    /**
     * Fresco must be set up before a drawee view is made: FrescoTask does it at start, else the
     * first view does it here.
     */
    private static Context ensureInit(Context context) {
        if (!Lighten.isInitialized()) {
            Lighten.init(context);
        }
        return context;
    }

    /** Whether the view is on screen: only an attached view plays its animated image. */
    private boolean attached;

    public void setAttached(boolean attached) {
        this.attached = attached;
    }

    /** Starts the loaded animated image (an animated cover), when the view is attached. */
    public void b() {
        android.graphics.drawable.Animatable animatable = getController() != null ? getController().getAnimatable() : null;
        if (attached && animatable != null && !animatable.isRunning()) {
            animatable.start();
        }
    }

    /** Stops the animated image. */
    public void c() {
        android.graphics.drawable.Animatable animatable = getController() != null ? getController().getAnimatable() : null;
        if (animatable != null && animatable.isRunning()) {
            animatable.stop();
        }
    }

    /** 0 (a binding's unset icon) clears the placeholder, as ImageView.setImageResource(0) does. */
    public void setPlaceholderImage(int resId) {
        if (resId == 0) {
            getHierarchy().setPlaceholderImage(null);
        } else {
            getHierarchy().setPlaceholderImage(resId);
        }
    }

    public void setPlaceholderImage(Drawable drawable) {
        getHierarchy().setPlaceholderImage(drawable);
    }

    @Override
    public void display(LightenImageRequest request) {
        if (!Lighten.isInitialized()) {
            Lighten.init(getContext());
        }
        GenericDraweeHierarchy hierarchy = getHierarchy();
        if (request.placeholderRes != 0) {
            hierarchy.setPlaceholderImage(request.placeholderRes);
        }
        if (request.circle) {
            hierarchy.setRoundingParams(RoundingParams.asCircle());
        }
        if (request.scaleType != null) {
            hierarchy.setActualImageScaleType(toFresco(request.scaleType));
        }
        hierarchy.setFadeDuration(request.animationId > 0 ? request.animationId : 0);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request.toFrescoRequest())
                .setCallerContext(request.callerId)
                .setOldController(getController())
                .build();
        setController(controller);
    }

    private static ScalingUtils.ScaleType toFresco(com.bytedance.lighten.core.ScaleType type) {
        switch (type) {
            case FIT_XY:
                return ScalingUtils.ScaleType.FIT_XY;
            case FIT_CENTER:
                return ScalingUtils.ScaleType.FIT_CENTER;
            case CENTER:
                return ScalingUtils.ScaleType.CENTER;
            case CENTER_INSIDE:
                return ScalingUtils.ScaleType.CENTER_INSIDE;
            default:
                return ScalingUtils.ScaleType.CENTER_CROP;
        }
    }
}
