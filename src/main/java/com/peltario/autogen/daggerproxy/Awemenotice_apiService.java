/*
 * Lists what the notifications module hands to the service graph: seventeen no-argument provider
 * methods, each returning one helper, service or utility type from the notice API. A class that
 * implements it must supply every one of them. The interface fixes only the types, not whether an
 * instance is shared or built on each call.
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

/**
 * What the notifications feature module provides to the service graph (read by
 * _Awemenotice_apiModule).
 */
public interface Awemenotice_apiService {
    IMainServiceHelper provideIMainServiceHelper();

    LivePushService provideLivePushService();

    LogHelper provideLogHelper();

    NoticeABService provideNoticeABService();

    NoticeCaptchaHelper provideNoticeCaptchaHelper();

    NoticeChallengePropertyUtil provideNoticeChallengePropertyUtil();

    NoticeCommentHelperService provideNoticeCommentHelperService();

    NoticeCountService provideNoticeCountService();

    NoticeDuetWithMovieHelper provideNoticeDuetWithMovieHelper();

    NoticeListService provideNoticeListService();

    NoticeLiveServiceAdapter provideNoticeLiveServiceAdapter();

    NoticeLiveWatcherUtil provideNoticeLiveWatcherUtil();

    NotificationClickHelper provideNotificationClickHelper();

    /**
     * The old and the current red point service are both provided, so consumers of either type are
     * served.
     */
    OldRedPointService provideOldRedPointService();

    RedPointService provideRedPointService();

    SchemaPageHelper provideSchemaPageHelper();

    WSHelper provideWSHelper();
}
