// Stub: part of the maker's performance monitoring (APM) SDK, not served by any registry; written
// from the callers in com.bytedance.apm6 / com.bytedance.apm. There is no monitoring server here:
// everything the hub is set up with; the app answers each question (Apm6Bootstrap).
package com.bytedance.apm6.hub;

import android.content.Context;

import com.bytedance.apm6.consumer.slardar.IConfigCallback;
import com.bytedance.apm6.service.encrypt.IRequestEncryptor;
import com.bytedance.apm6.service.params.ICommonParamsProvider;
import com.bytedance.apm6.setup.IStarter;
import com.bytedance.apm6.setup.extra.IExtraConfigProvider;
import com.bytedance.services.apm.api.IConfigService;
import com.bytedance.services.apm.api.IHttpService;

import org.json.JSONObject;

import java.util.Map;

public abstract class HubConfig {
    public abstract int getUpdateVersionCode();

    public abstract int getManifestVersionCode();

    public abstract int getVersionCode();

    public abstract String getVersionName();

    public abstract String getInstallId();

    public abstract long getUserId();

    public abstract String getSessionId();

    public abstract int getAppId();

    public abstract String getChannel();

    public abstract String getReleaseName();

    public abstract String getDeviceId();

    public abstract JSONObject getStorageLimit();

    public abstract String getPackageName();

    public abstract IHttpService getHttpService();

    public abstract Context getContext();

    public abstract IRequestEncryptor getRequestEncryptor();

    public abstract IConfigService getConfigService();

    /** Extra fields for every report; none by default. */
    public JSONObject getExtraInfo() {
        return new JSONObject();
    }

    public abstract Map<String, String> getQueryParams();

    public abstract IConfigCallback getConfigCallback();

    public abstract JSONObject getConfig();

    public abstract IExtraConfigProvider getExtraConfigProvider();

    public abstract IStarter getStarter();

    public abstract ICommonParamsProvider getCommonParamsProvider();
}
