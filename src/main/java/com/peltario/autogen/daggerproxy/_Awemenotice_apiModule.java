/*
 * Hands out the notice feature's helpers and services. Each method asks the service graph for the
 * object behind Awemenotice_apiService and calls that object's provider of the same type. The
 * result goes straight back to the caller, so whether two calls share an instance is up to that
 * provider, not this class. The methods do not depend on each other and can be called in any
 * order.
 */
package com.peltario.autogen.daggerproxy;

import com.ss.android.ugc.aweme.notice.api.helper.IMainServiceHelper;
import com.ss.android.ugc.aweme.notice.api.LivePushService;
import com.ss.android.ugc.aweme.notice.api.helper.LogHelper;
import com.ss.android.ugc.aweme.notice.api.ab.NoticeABService;
import com.ss.android.ugc.aweme.notice.api.helper.NoticeCaptchaHelper;
import com.ss.android.ugc.aweme.notice.api.utils.NoticeChallengePropertyUtil;
import com.ss.android.ugc.aweme.notice.api.helper.NoticeCommentHelperService;
import com.ss.android.ugc.aweme.notice.api.redpoint.NoticeCountService;
import com.ss.android.ugc.aweme.notice.api.helper.NoticeDuetWithMovieHelper;
import com.ss.android.ugc.aweme.notice.api.list.NoticeListService;
import com.ss.android.ugc.aweme.notice.api.adapter.NoticeLiveServiceAdapter;
import com.ss.android.ugc.aweme.notice.api.utils.NoticeLiveWatcherUtil;
import com.ss.android.ugc.aweme.notice.api.helper.NotificationClickHelper;
import com.ss.android.ugc.aweme.notice.api.redpoint.OldRedPointService;
import com.ss.android.ugc.aweme.notice.api.redpoint.RedPointService;
import com.ss.android.ugc.aweme.notice.api.helper.SchemaPageHelper;
import com.ss.android.ugc.aweme.notice.api.helper.WSHelper;
import com.ss.android.ugc.graph.ServiceGraph;

/**
 * Each method repeats the ServiceGraph lookup of Awemenotice_apiService on every call. This module
 * holds no instances.
 */
public class _Awemenotice_apiModule {
    /**
     * Nothing here catches exceptions, so any exception from the graph lookup or from the provider
     * reaches the caller unchanged.
     */
    public IMainServiceHelper provideIMainServiceHelper() {
        return ServiceGraph.get(Awemenotice_apiService.class).provideIMainServiceHelper();
    }

    public LivePushService provideLivePushService() {
        return ServiceGraph.get(Awemenotice_apiService.class).provideLivePushService();
    }

    public LogHelper provideLogHelper() {
        return ServiceGraph.get(Awemenotice_apiService.class).provideLogHelper();
    }

    /**
     * Asks the service again on every call, so a caller that wants one NoticeABService for a whole
     * flow should keep the reference it gets.
     */
    public NoticeABService provideNoticeABService() {
        return ServiceGraph.get(Awemenotice_apiService.class).provideNoticeABService();
    }

    public NoticeCaptchaHelper provideNoticeCaptchaHelper() {
        return ServiceGraph.get(Awemenotice_apiService.class).provideNoticeCaptchaHelper();
    }

    public NoticeChallengePropertyUtil provideNoticeChallengePropertyUtil() {
        return ServiceGraph.get(Awemenotice_apiService.class).provideNoticeChallengePropertyUtil();
    }

    public NoticeCommentHelperService provideNoticeCommentHelperService() {
        return ServiceGraph.get(Awemenotice_apiService.class).provideNoticeCommentHelperService();
    }

    /**
     * As elsewhere, nothing is cached here, so two count lookups can give different objects if the
     * provider makes a new one each time.
     */
    public NoticeCountService provideNoticeCountService() {
        return ServiceGraph.get(Awemenotice_apiService.class).provideNoticeCountService();
    }

    public NoticeDuetWithMovieHelper provideNoticeDuetWithMovieHelper() {
        return ServiceGraph.get(Awemenotice_apiService.class).provideNoticeDuetWithMovieHelper();
    }

    public NoticeListService provideNoticeListService() {
        return ServiceGraph.get(Awemenotice_apiService.class).provideNoticeListService();
    }

    public NoticeLiveServiceAdapter provideNoticeLiveServiceAdapter() {
        return ServiceGraph.get(Awemenotice_apiService.class).provideNoticeLiveServiceAdapter();
    }

    public NoticeLiveWatcherUtil provideNoticeLiveWatcherUtil() {
        return ServiceGraph.get(Awemenotice_apiService.class).provideNoticeLiveWatcherUtil();
    }

    public NotificationClickHelper provideNotificationClickHelper() {
        return ServiceGraph.get(Awemenotice_apiService.class).provideNotificationClickHelper();
    }

    /**
     * Comes from its own provider method, as RedPointService below does; this module does not tie
     * the two together or choose between them.
     */
    public OldRedPointService provideOldRedPointService() {
        return ServiceGraph.get(Awemenotice_apiService.class).provideOldRedPointService();
    }

    public RedPointService provideRedPointService() {
        return ServiceGraph.get(Awemenotice_apiService.class).provideRedPointService();
    }

    /**
     * Returns the provider's answer as is, so a null from the provider reaches the caller.
     */
    public SchemaPageHelper provideSchemaPageHelper() {
        return ServiceGraph.get(Awemenotice_apiService.class).provideSchemaPageHelper();
    }

    /**
     * Like every method above, there is no fallback: if the graph has nothing for
     * Awemenotice_apiService, the result depends on how ServiceGraph.get handles that.
     */
    public WSHelper provideWSHelper() {
        return ServiceGraph.get(Awemenotice_apiService.class).provideWSHelper();
    }
}
