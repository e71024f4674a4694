package com.ss.android.ugc.aweme.kidsmode.wrapper;

import javax.net.ssl.HttpsURLConnection;

/** The same wrapper as kidsmode.network.SecureConnection, under the name the security code uses. */
public class SecureConnection extends com.ss.android.ugc.aweme.kidsmode.network.SecureConnection {
    public SecureConnection(HttpsURLConnection delegate) {
        super(delegate);
    }
}
