/*
 * Holds a nullable title and schema URL, which Gson maps from the "title" and "schema_url" keys,
 * and it is Java-serializable.
 */
package com.ss.android.ugc.aweme.search

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SearchSchema :Serializable {
    @SerializedName("title")
    var title: String? = null
    @SerializedName("schema_url")
    var schemaUrl: String? = null
}
