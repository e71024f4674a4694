package com.bytedance.ies.bullet.core.params

import java.io.File

object LastPathSegment : (Map<*, *>, String) -> String? {

    override fun invoke(data: Map<*, *>, key: String): String? {
        // Blank segments are skipped, so "/a/b/" gives "b". A path with no segment gives null.
        return (data["__PATH__"] as? String)?.split(File.separator)?.lastOrNull {
            it.isNotBlank()
        }
    }
}
