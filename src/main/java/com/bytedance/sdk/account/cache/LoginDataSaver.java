/*
 * Turns a login result into a cached login record and stores it in a size-limited login cache.
 * buildLoginData combines the static loginType and pendingKey with the result's user fields, then
 * clears both statics, so each recorded pair feeds only one build. saveLoginData runs on
 * BackgroundTask's single worker thread, where it trims the cache to the configured limit and then
 * updates or inserts the record. It reports the outcome through ResultCallback on the main thread.
 * updateSecUid changes a cached secUid and notifies AccountDbHelper, but its result is not passed
 * back to the caller.
 */
package com.bytedance.sdk.account.cache;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.account.cache.data.CachedLoginData;
import com.bytedance.sdk.account.cache.listener.CompletionListener;
import com.bytedance.sdk.account.cache.listener.LoginCacheManager;
import com.bytedance.sdk.account.cache.save.ResultCallback;
import com.bytedance.sdk.account.cache.save.UpdateCallback2;
import com.bytedance.sdk.account.cache.task.BackgroundTask;
import com.bytedance.sdk.account.core.AccountDbHelper;
import com.bytedance.sdk.account.login.LoginResultData;
import com.ss.android.Logger;
import com.ss.android.account.FeedbackSubmitListener;
import com.ss.android.account.platform.PlatformAccountInfo;

import java.util.Date;
import java.util.Map;

/**
 * 登录信息保存服务。
 *
 */
public final class LoginDataSaver {
    /**
     * 记录登录类型
     */
    private static Integer loginType;
    /**
     * 记录登录账号的key信息，用于缓存key
     */
    private static String pendingKey;

    /**
     * 拼装登录信息数据
     *
     * @return 返回登录信息数据，
     */
    public static CachedLoginData buildLoginData(LoginResultData loginResultData) {
        CachedLoginData saveData = null;
        try {
            // Without a recorded login type nothing is built, and null is returned.
            if (loginType != null) {
                CachedLoginData.Builder builder = new CachedLoginData.Builder()
                    .setLoginTime(new Date().getTime());
                // User fields are filled only when user info is present; otherwise the record
                // holds just the time, type and key.
                if (null != loginResultData && loginResultData.getUserInfo() != null) {
                    //用户id
                    builder.setUserId(loginResultData.getUserId());
                    //secid
                    builder.setSecUid(loginResultData.getSecUid());

                    String avatarUrl = loginResultData.getUserInfo().optString("avatar_url");
                    String screenName = loginResultData.getUserInfo().optString("screen_name");
                    //用户名
                    builder.setUsername(loginResultData.getUserInfo().optString("username"));
                    //昵称
                    builder.setScreenName(screenName);
                    //用户头像
                    builder.setAvatarUrl(avatarUrl);

                    // For type 6, pendingKey must be non-null, or contains throws and the catch
                    // below returns null. Each platform key containing it replaces pendingKey, and
                    // the loop keeps going, so later matches overwrite earlier ones.
                    if (loginType == 6) {
                        Map<String, PlatformAccountInfo> platformAccountInfos = loginResultData.getPlatformAccounts();

                        //遍历查找包含当前 key 的第三方账号
                        if (platformAccountInfos != null) {
                            for (String key : platformAccountInfos.keySet()) {
                                if (key.contains(pendingKey)) {
                                    pendingKey = key;
                                    PlatformAccountInfo accountInfo = platformAccountInfos.get(key);
                                    if (accountInfo != null) {
                                        String avatar = accountInfo.avatarUrl;
                                        builder.setPlatformScreenName(accountInfo.screenName);
                                        builder.setPlatformAvatarUrl(avatar);
                                    }
                                }
                            }
                        }
                    } else if (loginType == 1) {
                        // For type 1, the key comes from the result's loginName rather than from
                        // the recorded pendingKey.
                        pendingKey = loginResultData.loginName;
                        int mid = loginResultData.getCountryCode();
                        builder.setCountryCode(mid);
                        //手机号，去掉区号前缀
                    } else if (loginType == 2 || loginType == 3) {
                        int mmid = loginResultData.getCountryCode();
                        if (!TextUtils.isEmpty(pendingKey) && pendingKey.startsWith("+")) {
                            // This removes every occurrence of "+" plus the country code; for
                            // example, "+86123" with code 86 becomes "123".
                            pendingKey = pendingKey.replace("+" + mmid, "");
                        }
                        builder.setCountryCode(mmid);
                    }
                }
                builder.setLoginType(loginType.intValue())
                    .setLoginKey(pendingKey);
                saveData = builder.build();
            }
        } catch (Exception e) {
            // Any exception leaves saveData null, so callers must handle a null record.
            e.printStackTrace();
        }
        // Both statics are cleared on every path, so values from one login cannot leak into the
        // next build.
        loginType = null;
        pendingKey = null;
        return saveData;
    }

    /**
     * 缓存登录数据。
     *
     * @param loginData 登录数据
     */
    public static void saveLoginData(final CachedLoginData loginData, final ResultCallback resultCallback) {
        // 不允许保存
        if (!FeedbackSubmitListener.getInstance().isLoginCacheEnabled()) {
            // When caching is disabled, the method returns without invoking resultCallback.
            return;
        }
        // 登录类型为 7 时不保存
        if (loginData != null && loginData.getLoginType() == 7) {
            // Type 7 records are skipped, again with no callback. A null loginData is not rejected
            // here; it reaches save and yields code -6.
            return;
        }
        // save runs on the worker thread, and handleResult is then posted to the main thread.
        new BackgroundTask<SaveResult>() {
            @Override
            protected SaveResult doInBackground() {
                return save();
            }

            @Override
            protected void onPostExecute(SaveResult result) {
                handleResult(result);
            }

            private SaveResult save() {
                if (loginData == null) {
                    return new SaveResult(-6, "Login data is empty");
                }
                // The listener below writes into this object. Its code stays 0 unless onComplete
                // changed it before execute returned.
                final SaveResult result = new SaveResult(0, null);

                final int type = loginData.getLoginType();
                final String uid = loginData.getUid();
                final long sign = loginData.getSign();

                LoginCacheManager cacheManager;
                (cacheManager = LoginCacheManager.getInstance()).execute(new CompletionListener() {
                    @Override
                    public void onComplete() {
                        // Overflow is trimmed first; for example, count 35 with limit 30 deletes
                        // the 5 oldest entries and sets dataCount to 30.
                        int dataCount = cacheManager.getCount();
                        int maxSize = CacheSettings.maxCacheSize();
                        if (dataCount > maxSize) {
                            int del = dataCount - maxSize;
                            for (int i = 0; i < del; i++) {
                                cacheManager.deleteOldest();
                            }
                            dataCount = maxSize;
                        }

                        // A record matching type, uid and sign is updated in place, so the count
                        // does not grow.
                        if (cacheManager.find(type, uid, sign) != null) {
                            if (!cacheManager.update(loginData)) {
                                result.code = -1;
                                result.message = "Data update failed or there is no such data";
                            }
                        } else {
                            // At capacity, the oldest entry is removed before inserting, so the
                            // count stays at the limit; for example, 30 of 30 becomes 29 and then
                            // 30 again.
                            if (dataCount == maxSize) {
                                //先删除一条
                                cacheManager.deleteOldest();
                                //再插入
                                if (!cacheManager.insert(loginData)) {
                                    result.code = -2;
                                    result.message = "Data insertion failed";
                                }

                            } else {
                                if (!cacheManager.insert(loginData)) {
                                    result.code = -2;
                                    result.message = "Data insertion failed";
                                }
                            }
                        }
                    }
                });
                return result;
            }

            private void handleResult(SaveResult result) {
                if (resultCallback == null) {
                    return;
                }
                // Only code 0 counts as success; the error codes are -1 for update, -2 for insert
                // and -6 for null data.
                if (result.code == 0) {
                    resultCallback.onSuccess();
                } else {
                    resultCallback.onError(result.code, result.message);
                }
            }
        }.execute();
    }

    /**
     * 更新 secUid
     *
     * @param context  上下文
     * @param uid      用户 uid
     * @param secUid   安全uid
     * @param callback 回调
     */
    public static void updateSecUid(final Context context, final String uid, final String secUid,
                                    final UpdateCallback2 callback) {
        new BackgroundTask<SaveResult>() {
            @Override
            protected SaveResult doInBackground() {
                boolean result = LoginCacheManager.getInstance().updateSecUid(uid, secUid);
                Logger.log("SaveService", "updateSecUid res = " + result);
                if (result) {
                    // AccountDbHelper is notified only when the cache update succeeded.
                    AccountDbHelper.getInstance(context).onSecUidUpdated(uid);
                    return new SaveResult(0, null);
                } else {
                    return new SaveResult(-1, "Data update failed or there is no such data");
                }
            }

            @Override
            protected void onPostExecute(SaveResult result) {
                handleResult(result);
            }

            // The outcome is discarded, so the callback is never invoked.
            private void handleResult(SaveResult result) {
                // 回调接口没有可调用的方法，结果不回传
            }
        }.execute();
    }

    /**
     * Holds the outcome of a task: code 0 means success and negative codes mean failure. Its
     * fields are mutable so the cache listener can set them after creation.
     */
    static final class SaveResult {
        public int code;
        public String message;

        SaveResult(final int resultCode, final String msg) {
            code = resultCode;
            message = msg;
        }
    }
}
