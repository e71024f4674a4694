package com.ss.android.ugc.aweme.player.sdk.impl;

import com.ss.android.ugc.aweme.player.sdk.api.HeaderProvider;

/**
 * The default header provider: adds no headers of its own.
 */
public final class HeaderProviderImpl implements HeaderProvider {
    private static final HeaderProviderImpl INSTANCE = new HeaderProviderImpl();

    private HeaderProviderImpl() {
    }

    public static HeaderProviderImpl getInstance() {
        return INSTANCE;
    }
}
