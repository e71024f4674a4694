/*
 * Main-thread startup task that sets up two A/B configuration layers: first the mock manager with
 * two callback configs, then the A/B test SDK. The SDK receives callbacks for JSON requests, Gson
 * parsing, exposure reporting and blocking HTTP fetches. The user-id config keeps the current user
 * id in a static cache backed by a persisted entry. That lets the last known id be returned after
 * logout, and storage is read only while the cache is still null.
 */
package com.ss.android.ugc.aweme.launcher.task;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.abtest.ABTestGsonCallback;
import com.bytedance.abtest.ABTestJsonCallback;
import com.bytedance.abtest.ABTestSdkInitializer;
import com.bytedance.ies.abmock.AbMockCallback;
import com.bytedance.ies.abmock.AbMockManager;
import com.bytedance.ies.abmock.datacenter.exposure.AbExposureReporter;
import com.bytedance.ies.abmock.datacenter.source.ConfigSource;
import com.bytedance.ies.abmock.debugtool.mock.ConfigMock;
import com.bytedance.ies.ugc.aweme.network.RetrofitFactory;
import com.bytedance.ies.ugc.appcontext.AppContextHolder;
import com.bytedance.keva.Keva;
import com.bytedance.retrofit2.c.ag;
import com.bytedance.retrofit2.c.h_2;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.ss.android.common.applog.AppLogUtils;
import com.ss.android.network.ApiConfig;
import com.ss.android.ugc.aweme.account.AccountProxy;
import com.ss.android.ugc.aweme.app.AbHttpRequest;
import com.ss.android.ugc.aweme.framework.log.LaunchTraceLogger;
import com.ss.android.ugc.aweme.language.LanguageHelper;
import com.ss.android.ugc.aweme.lego.LegoTask;
import com.ss.android.ugc.aweme.lego.TaskType;

import java.lang.reflect.Type;

public class InitABTask implements LegoTask {
    /**
     * Last known user id shared by every UserIdAbMockConfig call; null until loaded from storage
     * or set from a logged-in user.
     */
    private static String mCachedUserId;

    @Override // com.ss.android.ugc.aweme.lego.LegoTask
    public TaskType type() {
        return TaskType.MAIN;
    }

    /**
     * Service interface built by the Retrofit builder in initABTask; doGet takes the full request
     * URL and returns a future holding the response string.
     */
    interface AbTestApi {
        @h_2
        ListenableFuture<String> doGet(@ag String url);
    }

    @Override // com.ss.android.ugc.aweme.lego.LegoBaseTask
    public void run(Context context) {
        LaunchTraceLogger.log("InitABTask");
        // Mock setup runs first; a failure in either step is logged and does not skip the other.
        try {
            initABMockSDK(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            initABTestSDK(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initABMockSDK(Context context) {
        // The debug config is registered through initCustom with the passed context and loads
        // asynchronously, while the user-id config goes through init with the application and
        // loads synchronously.
        AbMockManager.getInstance().initCustom(context, new DebugAbMockConfig());
        AbMockManager.getInstance().init(AppContextHolder.getApplication(), new UserIdAbMockConfig());
    }

    private void initABTestSDK(Context context) {
        // The host depends on region: the SG host when LanguageHelper reports the SG region,
        // otherwise the other host, trimmed before it is handed to the SDK.
        String host = LanguageHelper.isSgRegion() ? "https://abtest-sg.example/common" : "https://abtest-va.example/common";
        String trimmedHost = host.trim();
        // The context is cast to Application, so this task needs an application context; any other
        // context throws ClassCastException, which run prints and then carries on.
        ABTestSdkInitializer.init((Application) context, trimmedHost, false, new ABTestJsonCallback() {
            @Override // com.bytedance.abtest.ABTestJsonCallback
            public final <T> T request(String response, Type type, T defaultValue) {
                // Delegates to AbHttpRequest with the response string and target type and returns
                // whatever execute yields.
                return new AbHttpRequest<T>(response, type, null).execute();
            }
        }, new ABTestGsonCallback() {
            // One Gson instance per callback object, reused for every fromJson call.
            private Gson gson = new Gson();

            @Override // com.bytedance.abtest.ABTestGsonCallback
            public final <T> T fromJson(String json, Type type) {
                return this.gson.fromJson(json, type);
            }
        }, data -> {
            // A null payload leaves earlier exposure data in place, and whatever the reporter then
            // holds is still reported if non-empty, so a previous value is sent again.
            if (data != null) {
                AbExposureReporter.setAbData(data);
            }
            if (!TextUtils.isEmpty(AbExposureReporter.INSTANCE.getAbData())) {
                AppLogUtils.reportAbData(AbExposureReporter.INSTANCE.getAbData());
            }
        }, url -> {
            // Builds a client on API_HOST and blocks on the returned future with get() until the
            // request finishes; any exception is printed and the SDK receives null.
            try {
                return RetrofitFactory.createIRetrofitFactorybyMonsterPlugin()
                        .createBuilder(ApiConfig.API_HOST).build().create(AbTestApi.class).doGet(url).get();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        });
    }

    /**
     * Mock config passed to initCustom: asynchronous loading from ConfigMock, with no user id or
     * report handling of its own.
     */
    static final class DebugAbMockConfig extends AbMockCallback {
        @Override // com.bytedance.ies.abmock.AbMockCallback
        public final boolean isAsync() {
            return true;
        }

        DebugAbMockConfig() {
        }

        @Override // com.bytedance.ies.abmock.AbMockCallback
        public final ConfigSource getConfigSource() {
            return ConfigMock.INSTANCE;
        }
    }

    /**
     * Mock config passed to init: synchronous, cache enabled, reads from ConfigMock, and supplies
     * the user id and the report sink.
     */
    static final class UserIdAbMockConfig extends AbMockCallback {
        @Override // com.bytedance.ies.abmock.AbMockCallback
        public final boolean isAsync() {
            return false;
        }

        UserIdAbMockConfig() {
        }

        @Override // com.bytedance.ies.abmock.AbMockCallback
        public final boolean isCacheEnabled() {
            return true;
        }

        @Override // com.bytedance.ies.abmock.AbMockCallback
        public final ConfigSource getConfigSource() {
            return ConfigMock.INSTANCE;
        }

        @Override // com.bytedance.ies.abmock.AbMockCallback
        public final String getUserId() {
            // Example: logged in as 42 with cache 7 stores 42, caches it and returns 42; after
            // logout curUserId is empty, the cache still holds 42, so 42 is returned.
            String userId;
            try {
                String curUserId = AccountProxy.userService().getCurUserId();
                if (curUserId == null || curUserId.isEmpty()) {
                    userId = "";
                    if (InitABTask.mCachedUserId == null) {
                        InitABTask.mCachedUserId = Keva.getRepo("libra_ab_test").getString("current_user_id", null);
                    }
                    if (InitABTask.mCachedUserId != null) {
                        userId = InitABTask.mCachedUserId;
                    }
                } else {
                    // Storage is written only when the id differs from the cache, so repeated
                    // calls for the same logged-in user leave the entry untouched.
                    if (!curUserId.equals(InitABTask.mCachedUserId)) {
                        Keva.getRepo("libra_ab_test").storeString("current_user_id", curUserId);
                        InitABTask.mCachedUserId = curUserId;
                    }
                    userId = curUserId;
                }
                return userId;
            } catch (Throwable th) {
                // If the account service throws, the cached or stored id is used instead, and an
                // empty string if neither exists.
                if (InitABTask.mCachedUserId == null) {
                    InitABTask.mCachedUserId = Keva.getRepo("libra_ab_test").getString("current_user_id", null);
                }
                return InitABTask.mCachedUserId != null ? InitABTask.mCachedUserId : "";
            }
        }

        @Override // com.bytedance.ies.abmock.AbMockCallback
        public final void onReport(String data) {
            // Mock manager report data goes to the same AppLogUtils.reportAbData call used for SDK
            // exposure data.
            AppLogUtils.reportAbData(data);
        }
    }
}
