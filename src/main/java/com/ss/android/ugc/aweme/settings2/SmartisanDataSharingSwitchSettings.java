package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/**
 * 代理数据共享开关 插件是否在代理阶段上报数据(包含注册与推送)
 * 插件代理数据过程
 * 1.用户不调用    registerSmartisanSDK
 * 2.插件收集数据
 * 3.代理日志被发送 // 此处及之后插入开关判断
 * 4.区分Push事件、用户事件，并调用对应代码 ----------
 * 5.预初始化 (smartisanDataSharingSwitchSettings为true以后才会发送预注册) // // 此处及之后插入开关判断
 * 6.调用真实的注册逻辑 // 此处及之后插入开关判断
 * 7.判断注册状态取正确的参数
 * 8.插件拿到正确的push参数处理
 */
@SettingsKey
@SettingsTag
public interface SmartisanDataSharingSwitchSettings {
    /** 默认打开 */
    boolean DEFAULT = true;
}
