package com.ss.android.ugc.kidsmode.model;

import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.feed.model.LogPbBean;

import java.util.List;

/**
 * One page of the kids feed (/tiktok/v1/kids/feed/), as beancopy.ConvertHelp copies it out of the
 * kids feed response: the items, the cursors and whether more pages follow.
 */
public class KFeedItemList {
    public int statusCode;
    public String statusMsg;
    public long minCursor;
    public long maxCursor;
    public boolean hasMore;
    public List<Aweme> items;
    public String requestId;
    public boolean refreshClear;
    public LogPbBean logPb;
    public int blockCode;
}
