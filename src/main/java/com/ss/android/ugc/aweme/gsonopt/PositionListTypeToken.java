/*
 * Captures List<Position> for Gson; MusicTypeAdapter uses it for its position lists.
 */
package com.ss.android.ugc.aweme.gsonopt;

import com.google.gson.reflect.TypeToken;
import com.ss.android.ugc.aweme.discover.model.Position;

import java.util.List;

public final class PositionListTypeToken extends TypeToken<List<Position>> {
}
