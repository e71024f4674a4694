/*
 * Gson TypeToken capturing List<Aweme>, so the element type survives erasure when an adapter is
 * looked up.
 */
package com.ss.android.ugc.aweme.gsonopt;

import com.google.gson.reflect.TypeToken;
import com.ss.android.ugc.aweme.feed.model.Aweme;

import java.util.List;

public final class AwemeListTypeToken extends TypeToken<List<Aweme>> {
}
