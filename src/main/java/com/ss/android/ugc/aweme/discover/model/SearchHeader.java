package com.ss.android.ugc.aweme.discover.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The header of a search answer. Its guide (reminder and banner) comes as JSON text in
 * "header_json", parsed by the reader (SearchResponse.parseHeader).
 */
public class SearchHeader implements Serializable {
    @SerializedName("header_json")
    private String headerJson;

    public String getHeaderJson() {
        return headerJson;
    }
}
