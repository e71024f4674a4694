/*
 * Holds List of MusicTag as a TypeToken so Gson knows the class of each element.
 */
package com.ss.android.ugc.aweme.gsonopt;

import com.google.gson.reflect.TypeToken;
import com.ss.android.ugc.aweme.music.model.MusicTag;

import java.util.List;

public final class MusicTagListType extends TypeToken<List<MusicTag>> {
}
