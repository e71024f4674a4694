/*
 * Watches touches on a RecyclerView and requests the next page when the user drags up by more than
 * threshold pixels while the list cannot scroll further down. It fires only while armed, and
 * clears both armed and touchDown after a request, so one gesture triggers at most one load.
 * resetArmed decides whether the next gesture may fire.
 */
package com.ss.android.ugc.aweme.common.adapter;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 通过监听touch事件来auto loadmore
 */
public final class ScrollLoadMoreListener implements RecyclerView.OnItemTouchListener {
    private boolean armed;
    private float touchY;
    private boolean touchDown;
    private int threshold;
    private LoadMoreAdapter.OnLoadMoreListener listener;
    private RecyclerView recyclerView;

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            this.touchY = e.getY();
            this.touchDown = true;
        }

        if (this.recyclerView != null && armed && touchDown) {
            // canScrollVertically(1) being false means the list is at its bottom. Example: down at
            // y=900, a move to y=850 and threshold 40 give 50 > 40, so it fires.
            if (!recyclerView.canScrollVertically(1)
                    && touchY - e.getY() > threshold) {
                if (listener != null) {
                    listener.loadMore();
                }
                this.armed = false;
                this.touchDown = false;
            }
        }
        // Returns false so that RecyclerView still receives and scrolls with every event.
        return false;
    }

    public final void resetArmed(boolean reset) {
        armed = reset;
    }

    @Override
    public final void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
