package com.ss.android.token;

import android.content.Context;

/** The authority of the app's token content provider: "<package>.token.provider". */
public final class AuthorityProvider {
    private AuthorityProvider() {
    }

    public static String getAuthority(Context context) {
        return context.getPackageName() + ".token.provider";
    }
}
