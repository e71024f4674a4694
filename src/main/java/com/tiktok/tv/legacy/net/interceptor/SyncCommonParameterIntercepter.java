/*
 * On each request, records the host ABI, 64-bit CPU support and storage type as NetUtil custom
 * parameters, then passes the request on through the chain.
 */
package com.tiktok.tv.legacy.net.interceptor;

import com.bytedance.retrofit2.d.a_2;
import com.bytedance.retrofit2.z;
import com.ss.android.common.applog.NetUtil;
import com.tiktok.tv.legacy.net.DeviceAbiInfo;
import com.tiktok.tv.legacy.net.NetStorageConfig;

public class SyncCommonParameterIntercepter implements a_2 {
    @Override
    public final z intercept(a_2.a_3 chain) throws Exception {
        NetUtil.addCustomParams("host_abi", DeviceAbiInfo.getHostAbi());
        NetUtil.addCustomParams("cpu_support64", DeviceAbiInfo.getCpuSupport64());
        // String concatenation turns the storage type into the text value that addCustomParams
        // receives.
        NetUtil.addCustomParams("storage_type", "" + NetStorageConfig.INSTANCE.getStorageType());
        return chain.a(chain.a());
    }
}
