/*
 * Keeps the latest hate-speech config in memory and persists its wording and link to a Keva repo
 * backed by shared preferences. saveConfig ignores null and otherwise replaces the cached config.
 * It writes both strings only when both are non-empty, and it logs storage errors instead of
 * throwing them.
 */
package com.ss.android.ugc.aweme.setting.preferences;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ies.ugc.appcontext.AppContextHolder;
import com.bytedance.keva.Keva;
import com.ss.android.ugc.aweme.logging.AwemeLogger;
import com.ss.android.ugc.aweme.awemesettings.R;
import com.ss.android.ugc.aweme.setting.hateful.HateFulConfig;

public final class HateFulPreferences {
    /**
     * Resolved once at class load from the app context, so the context holder must already be set
     * when this class is first used.
     */
    private static String defaultHateSpeechWording = AppContextHolder.getContext().getString(R.string.search_wording_hatespeech);
    private static String defaultHateSpeechCgWording = AppContextHolder.getContext().getString(R.string.search_wording_hatespeech_cg);
    private static HateFulConfig currentConfig = null;

    public static void saveConfig(HateFulConfig config) {
        if (config == null) {
            return;
        }
        currentConfig = config;
        try {
            // Requiring both values means the wording and link are stored together or not at all.
            if(!TextUtils.isEmpty(config.hateSpeech) && !TextUtils.isEmpty(config.link)){
                HateFulStorage.setHateSpeech(config.hateSpeech);
                HateFulStorage.setHateLink(config.link);
            }
        } catch (Throwable th) {
            AwemeLogger.log("HateFulPreferences getSP failed " + th.getMessage());
        }
    }

    static final class HateFulStorage {
        private static Keva getRepo() {
            return Keva.getRepoFromSp(AppContextHolder.getContext(), "HateFulPreferences", Context.MODE_PRIVATE);
        }

        public static void setHateSpeech(String hateSpeech) {
            getRepo().storeString("hate_speech", hateSpeech);
        }


        public static void setHateLink(String hateLink) {
            getRepo().storeString("hate_link", hateLink);
        }
    }
}
