/*
 * Wraps one IESSettingsProxy reference in a public field that the constructor sets.
 */
package com.ss.android.ugc.aweme.setting.proxy;

import com.ss.android.ugc.aweme.global.config.settings.pojo.IESSettingsProxy;

public final class SettingsProxyHolder {
	public IESSettingsProxy settingsProxy;

	public SettingsProxyHolder(IESSettingsProxy proxy) {
		this.settingsProxy = proxy;
	}
}
