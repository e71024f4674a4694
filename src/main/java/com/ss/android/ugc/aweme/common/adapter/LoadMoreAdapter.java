/*
 * Turns the footer row of a paged list into a status view that shows loading, empty or retry
 * states, and asks an OnLoadMoreListener for the next page. The footer holder applies the shared
 * status field each time it is bound. If that leaves the view loading, it calls loadMore(), and a
 * tap on the retry text calls it too. On attach it makes the footer span the full width in grid
 * layouts, and on view attach in staggered layouts. A load-more duration is logged on view detach
 * once loadStartTime is set. Empty data hides the footer entirely.
 */
package com.ss.android.ugc.aweme.common.adapter;

import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import com.bytedance.ies.ugc.aweme.common.ui.R;
import com.ss.android.ugc.aweme.base.EventTracker;

public abstract class LoadMoreAdapter extends FooterAdapter {
  protected OnLoadMoreListener loadMoreListener;
  protected FooterViewHolder footerHolder;

  protected MovementMethod movementMethod;

  /**
   * Passed to DmtStatusView.setStatus on every footer bind. Change it and then rebind the footer
   * for the new state to show.
   */
  protected int status = -1;
  protected RecyclerView recyclerView;

  /**
   * -1 means no load is being timed. Any other value is the start time in milliseconds.
   */
  protected long loadStartTime = -1;

  /**
   * Wins over emptyTextRes when both are set, because it is applied after it in
   * createFooterHolder.
   */
  protected CharSequence emptyText;
  /**
   * Gives span sizes for content rows under a GridLayoutManager. Use this rather than setting a
   * lookup on the layout manager, which onAttachedToRecyclerView replaces.
   */
  protected GridLayoutManager.SpanSizeLookup spanSizeLookup;
  protected int retryTextColor;
  protected int emptyTextRes;
  protected int emptyTextColor;

  protected TextView emptyView;
  /**
   * The duration is logged only when this label is non-empty.
   */
  protected String loadMoreLabel;
  static final String TAG2 = "b";

  public final void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
    this.loadMoreListener = loadMoreListener;
  }

  @Override
  public final void bindFooter(RecyclerView.ViewHolder viewHolder) {
    ((FooterViewHolder) viewHolder).refreshStatus();
  }

  /**
   * The layout manager must already be set when the adapter attaches. A grid set later does not
   * get the full-width footer lookup.
   */
  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    this.recyclerView = recyclerView;
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    if (layoutManager instanceof GridLayoutManager) {
      GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
      gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public final int getSpanSize(int position) {
          // The footer row, view type Integer.MIN_VALUE, takes gridLayoutManager.getSpanCount() spans. Other
          // rows use spanSizeLookup, or 1 span when none is set.
          return LoadMoreAdapter.this.getItemViewType(
                  position) == Integer.MIN_VALUE
                  ? gridLayoutManager.getSpanCount()
                  : LoadMoreAdapter.this.spanSizeLookup != null
                  ? LoadMoreAdapter.this.spanSizeLookup.getSpanSize(position) : 1;
        }
      });
    }
  }

  @Override
  public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    super.onViewDetachedFromWindow(holder);
    // Fires on the detach of any holder, not only the footer. It logs the milliseconds since
    // loadStartTime, then resets the field to -1 so each start is logged at most once.
    if (loadStartTime != -1 && !TextUtils.isEmpty(loadMoreLabel)) {
      EventTracker
              .logDuration("aweme_feed_load_more_duration", loadMoreLabel, System.currentTimeMillis() - loadStartTime);
      loadStartTime = -1;
    }
  }

  @Override
  public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    super.onViewAttachedToWindow(holder);
    ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
    // In a staggered grid, only the footer gets full span. Other rows are explicitly set back to a
    // single column, which matters because holders are recycled.
    if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
      StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) lp;
      layoutParams
              .setFullSpan(getItemViewType(holder.getLayoutPosition()) == Integer.MIN_VALUE);
    }
  }

  @Override
  public RecyclerView.ViewHolder createFooterHolder(ViewGroup parent) {
    DmtStatusView statusView = new DmtStatusView(parent.getContext());
    int height = getLoadMoreHeight(parent);
    // The width is MATCH_PARENT. The height comes from the default_list_loadmore_height dimension.
    statusView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    //empty view
    emptyView = (TextView) LayoutInflater.from(parent.getContext())
            .inflate(R.layout.view_default_empty_list, null);
    // A value of 0 for a color or a resource means "not set", so the layout's defaults stay.
    if (this.emptyTextColor != 0) {
      emptyView.setTextColor(this.emptyTextColor);
    }
    if (emptyTextRes != 0) {
      emptyView.setText(emptyTextRes);
    }
    if (emptyText != null) {
      emptyView.setText(emptyText);
    }
    if (movementMethod != null) {
      emptyView.setMovementMethod(movementMethod);
    }
    emptyView.setGravity(Gravity.CENTER);

    //error view
    TextView errorView =
            (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_default_retry_list, null);
    errorView.setText(R.string.load_status_click_retry);
    errorView.setGravity(Gravity.CENTER);

    if (this.retryTextColor != 0) {
      errorView.setTextColor(this.retryTextColor);
    }
    // The error view is also handed to the holder, which hangs the retry click on it.
    statusView.setBuilder(DmtStatusView
            .StatusViewBuilder
            .create(parent.getContext())
            .setEmptyView(emptyView)
            .setErrorView(errorView));
    // Only the most recently created footer holder is kept.
    footerHolder = new FooterViewHolder(statusView, errorView);
    return footerHolder;
  }

  protected static int getLoadMoreHeight(View view) {
    return view.getResources()
            .getDimensionPixelSize(R.dimen.default_list_loadmore_height);
  }

  @Override
  public int getItemCount() {
    // Empty data yields 0 rather than a lone footer. For example, 0 items gives 0 rows, and 3
    // items with the footer gives 4.
    if (getDataSize() == 0)
      return 0;
    return super.getItemCount();
  }

  public interface OnLoadMoreListener {
    void loadMore();
  }

  /**
   * An inner class, so it reads the adapter's current status and loadMoreListener at call time.
   */
  public final class FooterViewHolder extends RecyclerView.ViewHolder {
    protected TextView retryView;
    protected ScrollLoadMoreListener scrollListener;

    /**
     * After requesting a page, it disarms the scroll listener if one is set, so a drag gesture
     * does not fire a second request until it is rearmed.
     */
    private void onRetryClick(View v) {
      if (loadMoreListener != null) {
        loadMoreListener.loadMore();
      }
      if (scrollListener != null) {
        scrollListener.resetArmed(false);
      }
    }

    public FooterViewHolder(View itemView, TextView retryView) {
      super(itemView);
      this.retryView = retryView;
      this.retryView.setOnClickListener(v -> onRetryClick(v));
    }

    /**
     * Binding the footer while the status is loading is what starts the next page. Each such
     * rebind calls loadMore() again, so the listener must tolerate repeated calls.
     */
    public final void refreshStatus() {
      DmtStatusView statusView = (DmtStatusView) itemView;
      statusView.setStatus(status);
      if (statusView.isLoading() && loadMoreListener != null) {
        loadMoreListener.loadMore();
      }
    }
  }
}
