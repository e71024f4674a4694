/*
 * Int mode switch among the three numbered behaviors below; DEFAULT 1 selects using the
 * server-issued sec_user_id everywhere.
 */
package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/**
 * sec_user_id开关
 * 1: 迁移接口全量使用服务端下发的sec_user_id
 * 2：迁移接口在退出登录后重新请求服务端获取本地存储的secuserid
 * 3：迁移接口在切换账号后重新请求服务端获取本地存储的secuserid
 */
@SettingsKey
@SettingsTag
public interface SecIdSwitchSettings {
    int DEFAULT = 1;
}
