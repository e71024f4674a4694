/*
 * Reads enable_check_qrcode_frequency_experiment as a boolean on every call with default false;
 * nothing is cached and ExpSwitchGate is not checked.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

/**
 * A/B试验：enable_check_qrcode_frequency_experiment
 *
 * 播放页检查二维码频控频次实验
 *
 * AB Key: enable_check_qrcode_frequency_experiment
 * 取值类型: boolean型
 */
object QrcodeFrequencyCheckExp {

    @JvmStatic
    fun isQrcodeFrequencyCheckEnabled(): Boolean {
        return AbMock.getInstance().getBoolean(
            true,
            "enable_check_qrcode_frequency_experiment",
            31744,
            false
        )
    }
}
