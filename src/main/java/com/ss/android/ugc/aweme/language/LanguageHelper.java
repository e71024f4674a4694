package com.ss.android.ugc.aweme.language;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The device's region as the A/B setup needs it (minimal copy for the A/B part; the language part
 * owns the full class). The region is the country of the default locale.
 */
public final class LanguageHelper {

    /** Regions served from the Singapore data centre; the rest go to the US east one. */
    private static final Set<String> SG_REGIONS = new HashSet<>(Arrays.asList(
            "SG", "MY", "ID", "TH", "VN", "PH", "MM", "KH", "LA", "BN", "JP", "KR", "TW", "HK", "MO",
            "IN", "PK", "BD", "LK", "NP", "AU", "NZ"));

    private LanguageHelper() {
    }

    public static String getCurrentRegion() {
        String country = Locale.getDefault().getCountry();
        return country == null ? "" : country.toUpperCase(Locale.US);
    }

    public static boolean isSgRegion() {
        return SG_REGIONS.contains(getCurrentRegion());
    }

    /** Every region except mainland China is served by this app. */
    public static boolean isInTikTokRegion() {
        return !"CN".equals(getCurrentRegion());
    }
}
