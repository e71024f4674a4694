package com.ss.android.ugc.aweme.kidsmode.wrapper;

import java.net.HttpURLConnection;

/** The same wrapper as kidsmode.network.PlainConnection, under the name the security code uses. */
public class PlainConnection extends com.ss.android.ugc.aweme.kidsmode.network.PlainConnection {
    public PlainConnection(HttpURLConnection delegate) {
        super(delegate);
    }
}
