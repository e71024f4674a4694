// Stub of the account SDK (sign-in service client): an SDK account call (switch, remove, info)
// over the passport service. start()/execute() post the form with the app's shared OkHttp client,
// read {"message", "data"}, let the subclass parse (parseResponse on success, parseSuccess with the
// error data otherwise) and build its result, report it and deliver it on the main thread. The
// SDK keeps its store in step with what the passport answers: a returned session signs that
// account in, a guest switch leaves no account current, a removal forgets the removed account.
// Replaces com.bytedance.sdk.account.core.BaseRequest.
package com.bytedance.sdk.account.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.retrofit2.SsRetrofit;
import com.bytedance.sdk.account.api.response.BaseResponse2;
import com.bytedance.sdk.account.api.response.ResponseCallback;
import com.bytedance.sdk.account.network.NetResponse;
import com.bytedance.sdk.account.network.RequestInfo;
import com.bytedance.sdk.account.user.LoginResultData;
import com.ss.android.AccountHeader;

import org.json.JSONObject;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<T extends BaseResponse2> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final Context context;
    protected final RequestInfo request;
    @SuppressWarnings("rawtypes")
    protected final ResponseCallback callback;
    /** The signed-in account the request is made for (empty fields when nobody is signed in). */
    protected final com.bytedance.sdk.account.data.LoginResultData accountConfig;

    protected BaseRequest(Context context, RequestInfo request, ResponseCallback<?> callback) {
        this.context = context;
        this.request = request;
        this.callback = callback;
        com.bytedance.sdk.account.data.LoginResultData current =
                context == null ? null : AccountDbHelper.getInstance(context).current();
        this.accountConfig = current != null ? current : new com.bytedance.sdk.account.data.LoginResultData();
    }

    public abstract T buildResult(boolean success, NetResponse response);

    public abstract void parseSuccess(JSONObject result, JSONObject data);

    public abstract void parseResponse(JSONObject result, JSONObject data) throws Exception;

    public abstract void reportResult(T result);

    public void start() {
        BaseApiRequest.EXECUTOR.execute(this::run);
    }

    public void execute() {
        start();
    }

    @SuppressWarnings("unchecked")
    private void run() {
        NetResponse net = new NetResponse(request.url, request);
        boolean success = false;
        try {
            JSONObject answer = call();
            JSONObject data = answer.optJSONObject("data");
            if (data == null) data = new JSONObject();
            success = "success".equals(answer.optString("message"));
            if (success) {
                parseResponse(answer, data);
                keepStoreInStep(data);
            } else {
                net.errorCode = data.optInt("error_code", -1);
                net.token = data.optString("description");
                parseSuccess(answer, data);
            }
        } catch (Exception e) {
            success = false;
            net.errorCode = -1;
            net.token = String.valueOf(e.getMessage());
        }
        final T result = buildResult(success, net);
        reportResult(result);
        if (callback != null) MAIN.post(() -> callback.deliver(result));
    }

    private void keepStoreInStep(JSONObject data) {
        AccountDbHelper store = AccountDbHelper.getInstance(context);
        if (!data.optString("session_key").isEmpty() && !data.optString("user_id").isEmpty()) {
            LoginResultData login = new LoginResultData();
            login.fill(data);
            store.save(login);
        } else if (data.optBoolean("guest")) {
            store.clearCurrent();
        }
        String removed = data.optString("removed_user_id");
        if (!removed.isEmpty()) store.remove(removed);
    }

    private JSONObject call() throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : request.params.entrySet()) {
            if (e.getValue() != null) form.add(e.getKey(), e.getValue());
        }
        Request.Builder builder = new Request.Builder().url(request.url).post(form.build());
        for (AccountHeader header : request.headers) builder.addHeader(header.name, header.value);
        try (Response response = SsRetrofit.sharedClient().newCall(builder.build()).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) throw new java.io.IOException("HTTP " + response.code());
            return new JSONObject(body);
        }
    }
}
