/*
 * Subclassing Gson's TypeToken records List<InteractStickerStruct> as a runtime type, so an
 * adapter for the whole list can be requested.
 */
package com.ss.android.ugc.aweme.gsonopt;

import com.google.gson.reflect.TypeToken;
import com.ss.android.ugc.aweme.sticker.data.InteractStickerStruct;

import java.util.List;

public final class InteractStickerListTypeToken extends TypeToken<List<InteractStickerStruct>> {
}
