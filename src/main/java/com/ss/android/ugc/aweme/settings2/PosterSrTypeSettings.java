package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/**
 * 倍率：1之前为老模型(ncnn)
 * 0：Waifu2x(ncnn)
 * 1：MusSr(coreml / ncnn)
 * 2：Serving(coreml / ncnn)
 * 3：Esr(ncnn)
 * 10：关闭超分
 */
@SettingsKey
@SettingsTag
public interface PosterSrTypeSettings {
    /**
     * 0 selects Waifu2x; 10 turns super resolution off entirely.
     */
    int DEFAULT = 0;
}
