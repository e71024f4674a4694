/*
 * Captures the generic type List<CommerceModelItem> so Gson can be asked for an adapter for that
 * list.
 */
package com.ss.android.ugc.aweme.gsonopt;

import com.google.gson.reflect.TypeToken;
import com.ss.android.ugc.aweme.commerce.model.CommerceModelItem;

import java.util.List;

public final class CommerceModelItemListToken extends TypeToken<List<CommerceModelItem>> {
}
