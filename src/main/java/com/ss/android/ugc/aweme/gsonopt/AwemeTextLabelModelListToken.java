/*
 * Captures the generic type List<AwemeTextLabelModel> so Gson can be asked for an adapter for that
 * list.
 */
package com.ss.android.ugc.aweme.gsonopt;

import com.ss.android.ugc.aweme.feed.model.AwemeTextLabelModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class AwemeTextLabelModelListToken extends TypeToken<List<AwemeTextLabelModel>> {
}
