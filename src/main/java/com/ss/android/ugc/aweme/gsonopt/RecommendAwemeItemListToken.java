/*
 * Captures the generic type List<RecommendAwemeItem> so Gson can be asked for an adapter for that
 * list.
 */
package com.ss.android.ugc.aweme.gsonopt;

import com.ss.android.ugc.aweme.profile.model.RecommendAwemeItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class RecommendAwemeItemListToken extends TypeToken<List<RecommendAwemeItem>> {
}
