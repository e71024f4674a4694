/*
 * Reads and writes the token object through a ContentProvider whose authority comes from
 * AuthorityProvider. Writing encodes the token's params as query parameters on a set_token_object
 * URI passed to update. Reading queries a get_token_object URI and parses the cursor with
 * TokenObject.fromCursor.
 */
package com.ss.android.token;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.Map;

public final class TokenStore {

    private final Context context;

    private Uri baseUri;

    public TokenStore(Context context) {
        // Keeps the application context rather than the caller's, so the store holds no
        // shorter-lived context.
        this.context = context.getApplicationContext();
    }

    /**
     * Built on first use and then reused, so the authority is looked up once per store.
     */
    private void ensureBaseUri() {
        if (baseUri == null) {
            baseUri = Uri.parse("content://" + AuthorityProvider.getAuthority(context));
        }
    }

    private Cursor queryCursor(Uri uri) {
        return context.getContentResolver().query(uri, null, null, null, null);
    }

    private void markUpdated(Uri uri) {
        // The ContentValues are empty; all data travels in the URI's query parameters.
        context.getContentResolver().update(uri, new ContentValues(), null, null);
    }

    private Uri buildPathUri(String path) {
        return buildUri(path, null);
    }

    private Uri buildUri(String path, Map<String, String> params) {
        ensureBaseUri();

        Uri.Builder builder = baseUri.buildUpon().appendPath(path);
        // Null or empty params give a bare path URI, which is how buildPathUri reuses this method.
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    public final void setToken(TokenObject o) {
        markUpdated(buildUri("set_token_object", o.toParams()));
    }

    public final TokenObject getToken() {
        return TokenObject.fromCursor(queryCursor(buildPathUri("get_token_object")));
    }
}
