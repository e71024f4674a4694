package com.ss.android.ugc.aweme.language;

import android.app.Activity;

import com.bytedance.keva.Keva;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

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

    /**
     * The country of the SIM (else of the mobile network) in upper case; the locale's region when
     * the device has neither (a TV without a modem).
     */
    public static String getCarrierRegion() {
        try {
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager)
                    com.bytedance.ies.ugc.appcontext.AppContextHolder.getContext()
                            .getSystemService(android.content.Context.TELEPHONY_SERVICE);
            if (tm != null) {
                String iso = tm.getSimCountryIso();
                if (iso == null || iso.isEmpty()) {
                    iso = tm.getNetworkCountryIso();
                }
                if (iso != null && !iso.isEmpty()) {
                    return iso.toUpperCase(Locale.US);
                }
            }
        } catch (RuntimeException ignored) {
            // no context or no telephony service: fall back to the locale
        }
        return getCurrentRegion();
    }

    public static boolean isSgRegion() {
        return SG_REGIONS.contains(getCurrentRegion());
    }

    /** Every region except mainland China is served by this app. */
    public static boolean isInTikTokRegion() {
        return !"CN".equals(getCurrentRegion());
    }

    private static final String REGION_INFO_REPO = "region_info";
    private static final String[] REGION_INFO_KEYS = {"province_name", "province_id", "city_name", "city_id"};

    /**
     * The province and city last picked in the region dialog (keys province_name, province_id,
     * city_name, city_id; a key is absent when that level was not picked), or null when none was.
     */
    public static Map<String, String> getRegionInfo() {
        Keva keva = Keva.getRepo(REGION_INFO_REPO);
        Map<String, String> info = new HashMap<>();
        for (String key : REGION_INFO_KEYS) {
            String value = keva.getString(key, null);
            if (value != null) {
                info.put(key, value);
            }
        }
        return info.isEmpty() ? null : info;
    }

    private static void saveRegionInfo(RegionInfo province, RegionInfo city) {
        Keva keva = Keva.getRepo(REGION_INFO_REPO);
        for (String key : REGION_INFO_KEYS) {
            keva.erase(key);
        }
        if (province != null) {
            keva.storeString("province_name", province.getName());
            keva.storeString("province_id", province.getCode());
        }
        if (city != null) {
            keva.storeString("city_name", city.getName());
            keva.storeString("city_id", city.getCode());
        }
    }

    /**
     * Shows the region picker over all ISO countries with currentRegion preselected; the picked
     * country's code goes to onPicked, and the picked province/city are kept for getRegionInfo().
     */
    public static void showRegionSelectDialog(Activity activity, String currentRegion,
                                              Function1<? super String, Unit> onPicked) {
        List<RegionInfo> regions = new ArrayList<>();
        RegionInfo initial = null;
        for (String code : Locale.getISOCountries()) {
            RegionInfo region = new RegionInfo(new Locale("", code).getDisplayCountry(Locale.ENGLISH), code);
            regions.add(region);
            if (code.equalsIgnoreCase(currentRegion)) {
                initial = region;
            }
        }
        RegionSelectDialog dialog = new RegionSelectDialog(activity, regions, initial);
        dialog.setCallback((country, province, city) -> {
            saveRegionInfo(province, city);
            onPicked.invoke(country.getCode());
            return Unit.INSTANCE;
        });
        dialog.show();
    }
}
