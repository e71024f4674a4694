/*
 * Extends TypeToken so Gson sees the parameterized type List of Music.
 */
package com.ss.android.ugc.aweme.gsonopt;

import com.google.gson.reflect.TypeToken;
import com.ss.android.ugc.aweme.music.model.Music;

import java.util.List;

public final class MusicListType extends TypeToken<List<Music>> {
}
