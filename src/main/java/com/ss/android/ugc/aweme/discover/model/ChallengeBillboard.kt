/*
 * Holds a rank, a version and a schema, which default to zero, zero and empty.
 */
package com.ss.android.ugc.aweme.discover.model

import java.io.Serializable

data class ChallengeBillboard(
        var rank: Int = 0,
        var version: Int = 0,
        var schema: String = ""
) : Serializable
