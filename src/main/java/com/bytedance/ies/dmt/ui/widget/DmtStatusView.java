package com.bytedance.ies.dmt.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows one of the states of a list or page in place: loading, empty or error, or nothing
 * ({@link #STATUS_NONE}). The views of the states come from a {@link Builder}; a state without a
 * view shows nothing. The view itself is visible while a state is shown and gone otherwise.
 */
public class DmtStatusView extends FrameLayout {
    public static final int STATUS_NONE = -1;
    public static final int STATUS_LOADING = 0;
    public static final int STATUS_EMPTY = 1;
    public static final int STATUS_ERROR = 2;

    private final View[] stateViews = new View[3];
    private int status = STATUS_NONE;
    private Builder builder;

    public DmtStatusView(Context context) {
        this(context, null);
    }

    public DmtStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DmtStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Puts the builder's state views in place of the previous ones and shows no state. */
    public void setBuilder(Builder builder) {
        this.builder = builder;
        removeAllViews();
        stateViews[STATUS_LOADING] = builder == null ? null : builder.loadingView;
        stateViews[STATUS_EMPTY] = builder == null ? null : builder.emptyView;
        stateViews[STATUS_ERROR] = builder == null ? null : builder.errorView;
        for (View v : stateViews) {
            if (v == null) {
                continue;
            }
            if (v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            addView(v, lp);
            v.setVisibility(View.GONE);
        }
        status = STATUS_NONE;
        setStatus(STATUS_NONE);
    }

    public Builder getBuilder() {
        return builder;
    }

    /**
     * Shows the view of the given state and hides the others. Any value outside loading, empty
     * and error hides them all and the status view too.
     */
    public void setStatus(int status) {
        if (status < STATUS_LOADING || status > STATUS_ERROR) {
            status = STATUS_NONE;
        }
        this.status = status;
        for (int i = 0; i < stateViews.length; i++) {
            if (stateViews[i] != null) {
                stateViews[i].setVisibility(i == status ? View.VISIBLE : View.GONE);
            }
        }
        setVisibility(status == STATUS_NONE ? View.GONE : View.VISIBLE);
    }

    public int getStatus() {
        return status;
    }

    public boolean isLoading() {
        return status == STATUS_LOADING;
    }

    public boolean isShowingEmpty() {
        return status == STATUS_EMPTY;
    }

    public boolean isShowingError() {
        return status == STATUS_ERROR;
    }

    public void showLoading() {
        setStatus(STATUS_LOADING);
    }

    public void showEmpty() {
        setStatus(STATUS_EMPTY);
    }

    public void showError() {
        setStatus(STATUS_ERROR);
    }

    /** Back to no state: everything hidden. */
    public void reset() {
        setStatus(STATUS_NONE);
    }

    public void startLoading() {
        showLoading();
    }

    public void stopLoading() {
        if (isLoading()) {
            reset();
        }
    }

    public void hideLoading() {
        stopLoading();
    }

    /** Short name of {@link #reset()} that some callers use. */
    public void a() {
        reset();
    }

    /** Short name of {@link #showLoading()} that some callers use. */
    public void c() {
        showLoading();
    }

    /**
     * The views a status view shows for each state.
     */
    public static class Builder {
        protected final Context context;
        View loadingView;
        View emptyView;
        View errorView;

        protected Builder(Context context) {
            this.context = context;
        }

        /** A builder whose loading state is the shared loading spinner. */
        public static Builder create(Context context) {
            Builder b = new Builder(context);
            b.loadingView = new DmtLoadingLayout(context);
            return b;
        }

        public static Builder createDefaultBuilder(Context context) {
            return create(context);
        }

        public static Builder createDefault(Context context) {
            return create(context);
        }

        public Builder setLoadingView(View view) {
            loadingView = view;
            return this;
        }

        public Builder setEmptyView(View view) {
            emptyView = view;
            return this;
        }

        public Builder emptyView(View view) {
            return setEmptyView(view);
        }

        public Builder setErrorView(View view) {
            errorView = view;
            return this;
        }

        public Builder retryView(View view) {
            return setErrorView(view);
        }
    }

    /** The name most callers use for {@link Builder}. */
    public static class StatusViewBuilder extends Builder {
        protected StatusViewBuilder(Context context) {
            super(context);
        }

        public static StatusViewBuilder create(Context context) {
            StatusViewBuilder b = new StatusViewBuilder(context);
            b.loadingView = new DmtLoadingLayout(context);
            return b;
        }

        public static StatusViewBuilder createDefaultBuilder(Context context) {
            return create(context);
        }

        public static StatusViewBuilder createDefault(Context context) {
            return create(context);
        }
    }

    /** Short name of the default builder factory that some callers use. */
    public static final class a {
        private a() {
        }

        public static Builder a(Context context) {
            return StatusViewBuilder.createDefaultBuilder(context);
        }
    }

    /** Short name of the default builder factory that some callers use. */
    public static final class a_2 {
        private a_2() {
        }

        public static Builder a(Context context) {
            return StatusViewBuilder.createDefaultBuilder(context);
        }
    }
}
