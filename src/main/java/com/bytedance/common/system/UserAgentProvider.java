/*
 * Returns the default WebView user agent through a provider picked once by SDK level in the static
 * initializer: from JELLY_BEAN_MR1 on it calls WebSettings.getDefaultUserAgent, and below that it
 * returns null.
 */
package com.bytedance.common.system;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

public final class UserAgentProvider {

    private static LegacyUserAgentProvider provider;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            provider = new ModernUserAgentProvider();
        } else {
            provider = new LegacyUserAgentProvider();
        }
    }

    public static String getUserAgent(Context context) {
        return provider.getUserAgent(context);
    }

    static class LegacyUserAgentProvider {
        private LegacyUserAgentProvider() {
        }

        public String getUserAgent(Context context) {
            // Older releases give no user agent here, so callers receive null and have to handle
            // it.
            return null;
        }
    }
    
    @TargetApi(17)
    static final class ModernUserAgentProvider extends LegacyUserAgentProvider {
        private ModernUserAgentProvider() {
            super();
        }

        @Override
        public final String getUserAgent(Context context) {
            try {
                return WebSettings.getDefaultUserAgent(context);
            } catch (Throwable e) {
                // Any Throwable from the WebView lookup becomes null, the same result as on older
                // releases.
                return null;
            }
        }
    }

}
