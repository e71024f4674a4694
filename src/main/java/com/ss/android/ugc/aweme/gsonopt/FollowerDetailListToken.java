/*
 * Captures the generic type List<FollowerDetail> so Gson can be asked for an adapter for that
 * list.
 */
package com.ss.android.ugc.aweme.gsonopt;

import com.ss.android.ugc.aweme.profile.model.FollowerDetail;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class FollowerDetailListToken extends TypeToken<List<FollowerDetail>> {
}
