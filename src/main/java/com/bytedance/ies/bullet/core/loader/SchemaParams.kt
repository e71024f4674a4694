/*
 * Declares the schema parameters read from a loader URI: a string list named packages and a URI
 * named url. The loader dispatches the URI and then reads each value, and either value may be
 * null.
 */
package com.bytedance.ies.bullet.core.loader

import android.net.Uri
import com.bytedance.ies.bullet.core.params.Param
import com.bytedance.ies.bullet.core.params.ParamTypes
import com.bytedance.ies.bullet.core.params.ParamValue
import com.bytedance.ies.bullet.core.params.QueryTypes
import com.bytedance.ies.bullet.core.params.TypeDispatcher

class SchemaParams : TypeDispatcher() {
    val packages: ParamValue<List<String>> = Param(
        "packages",
        ParamTypes.stringListType
    )
    val url: ParamValue<Uri> = Param(
        "url",
        QueryTypes.uri
    )

    /**
     * Both declared parameters are exposed as this dispatcher's handlers.
     */
    override val handlers = listOf(packages, url)
}
