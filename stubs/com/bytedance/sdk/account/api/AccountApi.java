// Stub of the account SDK (sign-in service client): a plain passport call that answers with a
// UserInfoResponse (json = the answer's "data"). Replaces com.bytedance.sdk.account.api.AccountApi.
package com.bytedance.sdk.account.api;

import com.bytedance.ies.ugc.appcontext.AppContextHolder;
import com.bytedance.sdk.account.api.model.UserInfoResponse;
import com.bytedance.sdk.account.api.response.ResponseCallback;
import com.bytedance.sdk.account.core.BaseApiRequest;
import com.bytedance.sdk.account.request.ApiError;
import com.bytedance.sdk.account.request.RequestParams;

import org.json.JSONObject;

import java.util.Map;

public interface AccountApi {
    AccountApi PASSPORT = (url, params, callback) -> new UserInfoRequest(
            new RequestParams.Builder().setUrl(url).setParams(params).build(), callback).execute();

    /** A passport call with these parameters (signed). */
    void request(String url, Map<String, String> params, ResponseCallback<UserInfoResponse> callback);

    /** A call with extra headers, signed or not; here the headers and signing go with the plain call. */
    default void request(String url, Map<String, String> headers, Map<String, String> params, boolean isSigned,
                         ResponseCallback<UserInfoResponse> callback) {
        request(url, params, callback);
    }

    default void sendRequest(String url, Map<String, String> params, ResponseCallback<UserInfoResponse> callback) {
        request(url, params, callback);
    }

    final class UserInfoRequest extends BaseApiRequest<UserInfoResponse> {
        private JSONObject data;
        private JSONObject answer;

        public UserInfoRequest(RequestParams params, ResponseCallback<UserInfoResponse> callback) {
            super(AppContextHolder.getContext(), params, callback);
        }

        @Override
        protected void storeJsonData(JSONObject json, JSONObject extra) {
            data = json;
            answer = extra;
        }

        @Override
        protected UserInfoResponse buildRequestModel(boolean success, ApiError error) {
            UserInfoResponse response = new UserInfoResponse(success, 10055);
            if (!success) {
                response.errorCode = error.errorCode;
                response.token = error.token;
                response.errorMsg = error.token;
            }
            response.json = data;
            response.extra = answer;
            return response;
        }
    }
}
