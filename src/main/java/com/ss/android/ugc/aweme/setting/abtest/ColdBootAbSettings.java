/*
 * Stores one cold-boot flag in the "ab_repo_cold_boot" Keva repo, picking which key by whether the
 * on-create experiment is enabled.
 */
package com.ss.android.ugc.aweme.setting.abtest;

import com.bytedance.keva.Keva;
import com.ss.android.ugc.aweme.language.LanguageHelper;
import com.ss.android.ugc.aweme.tv.exp.OnCreateOptExp;

public final class ColdBootAbSettings {
	public static void applyColdBootSettings() {
		Keva repo = Keva.getRepo("ab_repo_cold_boot");
		if (OnCreateOptExp.isOnCreateOptEnabled()) {
			repo.storeBoolean("isInTikTokRegionForAbTestInit", LanguageHelper.isInTikTokRegion());
			// Returning here means the push-initialize flag is never written while that experiment
			// is on.
			return;
		}
		repo.storeBoolean("enable_push_initialize_optimize", true);
	}
}
