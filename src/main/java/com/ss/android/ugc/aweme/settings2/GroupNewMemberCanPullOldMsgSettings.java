package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/** 是否允许新加入群聊的群成员拉取历史消息 */
@SettingsKey
@SettingsTag
public interface GroupNewMemberCanPullOldMsgSettings {
    /** 默认不支持拉取历史消息 */
    boolean DEFAULT = false;
}
