/*
 * Gson model of one search suggestion: each annotated field is filled from the JSON key named in
 * its SerializedName, and callers read the text, the extra info and a derived words-type flag
 * through the accessors.
 */
package com.ss.android.ugc.aweme.tv.search.v1.suggestions;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.discover.model.Position;
import com.ss.android.ugc.aweme.tv.search.v2.model.suggest.WordRecord;

import java.util.List;

public final class SearchSuggestion {
    @SerializedName(value = "content")
    private String content;
    @SerializedName(value = "pos")
    private List<Position> positions;
    @SerializedName(value = "highlight_pos")
    private List<Position> highlightPositions;
    @SerializedName(value = "rich_sug_sec_pos")
    private List<Position> richSugSecPositions;
    @SerializedName(value = "word_record")
    private WordRecord wordRecord;
    @SerializedName(value = "extra_info")
    private ExtraInfo extraInfo;
    @SerializedName(value = "sug_type")
    private String sugType;
    /**
     * Marked transient, so Gson skips it when reading and writing JSON; it keeps the -1 set by the
     * field initializer.
     */
    private transient int lastIndex = -1;


    /**
     * Returns false when extraInfo is absent; putting the constant first in equals also gives
     * false when getWordsType returns null.
     */
    public final boolean hasWordsType() {
        if (extraInfo == null) {
            return false;
        }

        return "2".equals(extraInfo.getWordsType());
    }

    public final String getContent() {
        return content;
    }

    public final ExtraInfo getExtraInfo() {
        return extraInfo;
    }
}
