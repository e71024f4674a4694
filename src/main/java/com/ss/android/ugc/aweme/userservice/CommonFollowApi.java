/*
 * Exposes follow-related HTTP endpoints through a Retrofit interface and a static helper. The
 * FollowService instance is built once when the class loads, from a Retrofit whose base is the
 * main service's API URL prefix. removeFollower is the only shown wrapper and passes both the user
 * id and the secure user id to the remove call unchanged.
 */
package com.ss.android.ugc.aweme.userservice;

import com.bytedance.retrofit2.c.aa;
import com.bytedance.retrofit2.c.h_2;
import com.bytedance.retrofit2.c.z;
import com.google.common.util.concurrent.ListenableFuture;
import com.ss.android.ugc.aweme.base.api.BaseResponse;
import com.ss.android.ugc.aweme.profile.model.FollowStatus;
import com.ss.android.ugc.aweme.service.impl.MainServiceImpl;
import com.ss.android.ugc.aweme.services.IMainService;
import com.ss.android.ugc.aweme.services.RetrofitService;

import io.reactivex.Observable;

import java.util.Map;

public final class CommonFollowApi {
    /**
     * Because this runs in static initialisation, a failure here surfaces when the class is first
     * used.
     */
    private static final FollowService followService = RetrofitService.createIRetrofitServicebyMonsterPlugin().createNewRetrofit(((IMainService) MainServiceImpl.createIMainServicebyMonsterPlugin()).getApiUrlPrefix()).create(FollowService.class);

    public interface FollowService {
        @h_2(a = "/aweme/v3/f2f/follow/")
        ListenableFuture<FollowStatus> face2FaceFollow(@z(a = "user_id") String userId, @z(a = "sec_user_id") String secUserId);

        @h_2(a = "/aweme/v1/commit/follow/user/")
        ListenableFuture<FollowStatus> follow(@aa Map<String, String> params);

        @h_2(a = "/aweme/v1/remove/follower/")
        Observable<BaseResponse> remove(@z(a = "user_id") String userId, @z(a = "sec_user_id") String secUserId);
    }

    public static Observable<BaseResponse> removeFollower(String userId, String secUserId) {
        return followService.remove(userId, secUserId);
    }
}
