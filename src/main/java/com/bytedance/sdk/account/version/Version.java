/*
 * Orderable app version that pairs a numeric code with a string such as "1.2.3-rc.4". The
 * constructor splits off a suffix at the first dash, breaks both halves on dots and marks rc or
 * alpha suffixes; any other suffix counts as stable. compareVersions orders by code first, then by
 * the string: an empty string sorts lowest, numeric parts compare left to right, a longer string
 * wins when the shared parts are equal, and stable beats rc, which beats alpha.
 */
package com.bytedance.sdk.account.version;

import android.text.TextUtils;

public final class Version implements Comparable {

    private int versionCode;

    private String versionString;

    private String[] parts;

    private String[] suffixParts;

    private Version.Stability stability = Version.Stability.STABLE;

    enum Stability {
        STABLE,
        RC,
        ALPHA
    }

    public Version(String versionString, int versionCode) {
        this.versionCode = versionCode;
        this.versionString = versionString;
        if (!TextUtils.isEmpty(this.versionString)) {
            // For "2.0-alpha.3": parts = [2, 0], suffixParts = [alpha, 3], stability ALPHA.
            String[] split = this.versionString.split("-");
            this.parts = split[0].split("\\.");
            if (split.length > 1) {
                this.suffixParts = split[1].split("\\.");
                if ("rc".equalsIgnoreCase(this.suffixParts[0])) {
                    this.stability = Version.Stability.RC;
                } else if ("alpha".equalsIgnoreCase(this.suffixParts[0])) {
                    this.stability = Version.Stability.ALPHA;
                }
            }
        }
    }

    /**
     * Returns a signed difference, not just -1, 0 or 1: codes 12 and 10 give 2. Every numeric part
     * must parse as an integer.
     */
    public final int compareVersions(Version version) {
        int codeDiff = this.versionCode - version.versionCode;
        if (codeDiff != 0) {
            return codeDiff;
        }
        if (TextUtils.isEmpty(this.versionString) && TextUtils.isEmpty(version.versionString)) {
            return 0;
        }
        if (TextUtils.isEmpty(version.versionString)) {
            return 1;
        }
        if (TextUtils.isEmpty(this.versionString)) {
            return -1;
        }
        if (this.versionString.equals(version.versionString)) {
            return 0;
        }
        int min = Math.min(this.parts.length, version.parts.length);
        for (int i = 0; i < min; i++) {
            // Example: "1.4" against "1.10" gives 4 - 10 = -6, so 1.10 counts as newer.
            int partDiff = Integer.parseInt(this.parts[i]) - Integer.parseInt(version.parts[i]);
            if (partDiff != 0) {
                return partDiff;
            }
        }
        // Shared parts are equal here, so "1.2.1" beats "1.2" because it has an extra part.
        if (this.parts.length > min) {
            return 1;
        }
        if (version.parts.length > min) {
            return -1;
        }
        if (this.stability == Version.Stability.STABLE && version.stability == Version.Stability.STABLE) {
            return 0;
        }
        // With the same tag, the number after the tag decides, so rc.3 against rc.1 gives 2; such
        // suffixes must carry that second part.
        if (this.stability == Version.Stability.RC && version.stability == Version.Stability.RC || this.stability == Version.Stability.ALPHA && version.stability == Version.Stability.ALPHA) {
            return Integer.parseInt(this.suffixParts[1]) - Integer.parseInt(version.suffixParts[1]);
        }
        if (this.stability == Version.Stability.STABLE) {
            return 1;
        }
        if (version.stability == Version.Stability.STABLE) {
            return -1;
        }
        if (this.stability == Version.Stability.RC) {
            return 1;
        }
        return -1;
    }

    @Override
    public final int compareTo(Object other) {
        // Throws ClassCastException if other is not a Version.
        return compareVersions((Version) other);
    }
}
