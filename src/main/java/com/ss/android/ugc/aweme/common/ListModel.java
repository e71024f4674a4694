package com.ss.android.ugc.aweme.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A paged list of K: the items loaded so far and whether the server has more. Pages are appended
 * with {@link #appendItems}; {@link #setItems} starts over.
 */
public abstract class ListModel<K> {
  protected final List<K> items = new ArrayList<>();
  protected boolean hasMore;

  public List<K> getItems() {
    return items;
  }

  public void setItems(Collection<? extends K> newItems, boolean hasMore) {
    items.clear();
    appendItems(newItems, hasMore);
  }

  public void appendItems(Collection<? extends K> newItems, boolean hasMore) {
    if (newItems != null) {
      items.addAll(newItems);
    }
    this.hasMore = hasMore;
  }

  public boolean isHasMore() {
    return hasMore;
  }

  public boolean isEmpty() {
    return items.isEmpty();
  }
}
