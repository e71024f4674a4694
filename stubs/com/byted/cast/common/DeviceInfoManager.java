// Stand-in for the cast SDK's device registry (com.byted.cast.common.DeviceInfoManager): describes
// this receiver from the init Config and keeps the info of each connected sender by client id.
package com.byted.cast.common;

import com.byted.cast.common.bean.DeviceInfo;
import com.byted.cast.common.bean.SinkDeviceInfo;
import com.byted.cast.common.bean.SourceDeviceInfo;
import com.byted.cast.common.config.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DeviceInfoManager {
    private static final DeviceInfoManager INSTANCE = new DeviceInfoManager();
    private final Map<String, SourceDeviceInfo> sources = new LinkedHashMap<>();

    public static DeviceInfoManager getInstance() {
        return INSTANCE;
    }

    /** A new description of this receiver each call (callers may blank fields of their copy). */
    public DeviceInfo getLocalDeviceInfo() {
        SinkDeviceInfo info = new SinkDeviceInfo();
        Config config = ContextManager.getConfigManager(Constants.sinkCastContext).getInitConfig();
        info.appId = config.getAppId();
        info.deviceId = config.getDeviceId();
        info.name = config.getServiceName();
        info.protocols = config.getLocalProtocols();
        return info;
    }

    public synchronized void saveSourceDeviceInfo(String clientId, SourceDeviceInfo info) {
        if (clientId != null && info != null) {
            sources.remove(clientId);
            sources.put(clientId, info);
        }
    }

    /** Senders in the order they last reported, the latest last. */
    public synchronized List<SourceDeviceInfo> getSourceDeviceInfo() {
        return new ArrayList<>(sources.values());
    }
}
