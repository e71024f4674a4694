/*
 * Captures the generic type List<UrlModel> so Gson can be asked for an adapter for that list.
 */
package com.ss.android.ugc.aweme.gsonopt;

import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class UrlModelListToken extends TypeToken<List<UrlModel>> {
}
