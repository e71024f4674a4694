// Stub of the account SDK (sign-in service client): the QR login service. fetchQrCode asks the
// passport service (GET /passport/mobile/get_qrcode/) for a QR token and the page the phone opens
// (qrcode_index_url, whose next_url the app extends); the answer arrives as an AuthInfoResponse
// (authState = the token, authUrl = the page). Replaces com.bytedance.sdk.account.QrLoginServices.
package com.bytedance.sdk.account;

import com.bytedance.ies.ugc.appcontext.AppContextHolder;
import com.bytedance.sdk.account.api.listener.ScopeListener;
import com.bytedance.sdk.account.api.model.AuthInfoResponse;
import com.bytedance.sdk.account.core.BaseApiRequest;
import com.bytedance.sdk.account.request.ApiError;
import com.bytedance.sdk.account.request.RequestParams;
import com.ss.android.network.ApiConfig;

import org.json.JSONObject;

import java.util.Map;

public final class QrLoginServices {
    public static final String QRCODE_PATH = "/passport/mobile/get_qrcode/";
    private static final Api API = new Api();

    private QrLoginServices() {
    }

    public static Api getApi() {
        return API;
    }

    public static final class Api {
        public void fetchQrCode(String next, ScopeListener listener) {
            fetchQrCodeWithParams(next, 0, "", null, listener);
        }

        public void fetchQrCodeWithParams(String next, int scene, String scope, Map<String, String> extra,
                                          ScopeListener listener) {
            RequestParams.Builder builder = new RequestParams.Builder()
                    .setUrl(ApiConfig.API_HOST + QRCODE_PATH)
                    .addParam("next", next)
                    .setParams(extra)
                    .get();
            new QrCodeRequest(builder.build(), listener).execute();
        }
    }

    static final class QrCodeRequest extends BaseApiRequest<AuthInfoResponse> {
        private JSONObject data;

        QrCodeRequest(RequestParams params, ScopeListener listener) {
            super(AppContextHolder.getContext(), params, listener);
        }

        @Override
        protected void storeJsonData(JSONObject json, JSONObject extra) {
            data = json;
        }

        @Override
        protected AuthInfoResponse buildRequestModel(boolean success, ApiError error) {
            AuthInfoResponse response = new AuthInfoResponse(success, 10018);
            if (!success) {
                response.errorCode = error.errorCode;
                response.token = error.token;
                response.errorMsg = error.token;
            } else if (data != null) {
                response.authState = data.optString("token");
                response.authUrl = data.optString("qrcode_index_url");
                response.authExpiresIn = data.optLong("expire_time");
                response.authJson = data;
            }
            return response;
        }
    }
}
