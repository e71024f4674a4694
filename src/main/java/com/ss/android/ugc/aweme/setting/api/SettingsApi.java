package com.ss.android.ugc.aweme.setting.api;

import com.google.a.e.a.j;
import com.google.gson.l;

import h.a.f_2;
import h.a.t;

public interface SettingsApi {
    /**
     * Each parameter is sent under the name in its t annotation.
     */
    @f_2(a = "/aweme/v1/settings/")
    j<l> fetchSettings(@t(a = "cpu_model") String cpuModel, @t(a = "oid") int oid, @t(a = "last_settings_version") String lastSettingsVersion);
}
