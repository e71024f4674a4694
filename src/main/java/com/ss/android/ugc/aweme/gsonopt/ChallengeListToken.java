/*
 * Captures the generic type List<Challenge> so Gson can be asked for an adapter for that list.
 */
package com.ss.android.ugc.aweme.gsonopt;

import com.ss.android.ugc.aweme.discover.model.Challenge;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ChallengeListToken extends TypeToken<List<Challenge>> {
}
