/*
 * Int gap used by the report-throttling rule below; connection exceptions skip it and report
 * immediately.
 */
package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/**
 * 1、连接异常(ConnectException、SocketTimeoutException、SSLHandshakeException等网络不通的异常)，立即上报 <br></br>
 * 2、业务异常上报时，需要判断上次的上报时间和这次的上报时间之差是否大于上面设置的值:(1) 如果大于上面设置的值，则直接上报<br></br>
 * (2) 否则不上报，更新上次上报时间、异常类型、异常code、上报次数+1 <br></br>
 */
@SettingsKey
@SettingsTag
public interface ReadVideoLastGapSettings {
    /**
     * With 200, a business error 150 after the last report is not sent, only counted.
     */
    int DEFAULT = 200;
}
