// Stub of the account SDK (sign-in service client): one passport call. execute() sends the
// request (GET query or POST form) with the app's shared OkHttp client (placeholder hosts go to
// the backend replacement, cookies are kept), reads {"message": "success"|"error", "data": {...}},
// lets the subclass build its typed result and delivers it to the callback on the main thread.
// A successful answer that carries a session (data.session_key and data.user_id) signs that
// account in: it is saved in the SDK's session store (AccountDbHelper), as the sign-in client
// does with the session it receives. Replaces com.bytedance.sdk.account.core.BaseApiRequest.
package com.bytedance.sdk.account.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.retrofit2.SsRetrofit;
import com.bytedance.sdk.account.api.response.BaseResponse2;
import com.bytedance.sdk.account.api.response.ResponseCallback;
import com.bytedance.sdk.account.request.ApiError;
import com.bytedance.sdk.account.request.RequestParams;
import com.bytedance.sdk.account.user.LoginResultData;
import com.ss.android.AccountHeader;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseApiRequest<T extends BaseResponse2> {
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "account-sdk");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final Context mContext;
    protected final RequestParams mParams;
    @SuppressWarnings("rawtypes")
    protected final ResponseCallback mCallback;

    protected BaseApiRequest(Context context, RequestParams params, ResponseCallback<?> callback) {
        this.mContext = context;
        this.mParams = params;
        this.mCallback = callback;
    }

    /** The typed result: the error's code and description on failure. */
    protected abstract T buildRequestModel(boolean success, ApiError error);

    /** The raw answer: json = its "data" object, extra = the whole answer. */
    protected void storeJsonData(JSONObject json, JSONObject extra) {
    }

    /** A successful answer: json = the whole answer, extra = its "data" object. */
    protected void parseUserInfo(JSONObject json, JSONObject extra) throws Exception {
    }

    /** Reports the finished call (events). */
    protected void sendRequest(T data) {
    }

    protected void addHeaders(String url, List<AccountHeader> headers) {
        appendHeaders(url, headers);
    }

    protected void appendHeaders(String url, List<AccountHeader> headers) {
    }

    public void execute() {
        EXECUTOR.execute(this::run);
    }

    public void start() {
        execute();
    }

    @SuppressWarnings("unchecked")
    private void run() {
        T result;
        try {
            JSONObject answer = call();
            JSONObject data = answer.optJSONObject("data");
            if (data == null) data = new JSONObject();
            boolean success = "success".equals(answer.optString("message"));
            storeJsonData(data, answer);
            if (success) {
                parseUserInfo(answer, data);
                if (!data.optString("session_key").isEmpty() && !data.optString("user_id").isEmpty()) {
                    LoginResultData login = new LoginResultData();
                    login.fill(data);
                    AccountDbHelper.getInstance(mContext).save(login);
                }
                result = buildRequestModel(true, new ApiError(0, ""));
            } else {
                result = buildRequestModel(false, new ApiError(data.optInt("error_code", -1), data.optString("description")));
            }
        } catch (Exception e) {
            result = buildRequestModel(false, new ApiError(-1, String.valueOf(e.getMessage())));
        }
        sendRequest(result);
        final T delivered = result;
        if (mCallback != null) {
            MAIN.post(() -> mCallback.deliver(delivered));
        }
    }

    private JSONObject call() throws Exception {
        List<AccountHeader> headers = new ArrayList<>();
        addHeaders(mParams.url, headers);
        Request.Builder builder = new Request.Builder();
        for (AccountHeader header : headers) {
            builder.addHeader(header.name, header.value);
        }
        if (mParams.get) {
            HttpUrl.Builder url = HttpUrl.get(mParams.url).newBuilder();
            for (Map.Entry<String, String> e : mParams.params.entrySet()) {
                if (e.getValue() != null) url.addQueryParameter(e.getKey(), e.getValue());
            }
            builder.url(url.build());
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : mParams.params.entrySet()) {
                if (e.getValue() != null) form.add(e.getKey(), e.getValue());
            }
            builder.url(mParams.url).post(form.build());
        }
        try (Response response = SsRetrofit.sharedClient().newCall(builder.build()).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                throw new java.io.IOException("HTTP " + response.code());
            }
            return new JSONObject(body);
        }
    }
}
