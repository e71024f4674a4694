/*
 * registerDefaults gives each built-in type and each query type a reader and a writer keyed on Map
 * inputs, with values kept as strings inside the map. Booleans are stored as "1" or "0", numbers
 * as their toString text, and lists as comma-joined text. Query types ignore the key argument and
 * use the reserved entries "__AUTHORITY__" and "__PATH__". Both helpers cast the type to
 * ParamType<Any?> so that one lambda shape fits every type. Writers put into the map they are
 * given, so the map must be mutable.
 */
package com.bytedance.ies.bullet.core.params

import android.net.Uri
import java.io.File

object ParamRegistry {
    fun registerDefaults() {
        registerBuiltinTypes()
        registerQueryTypes()
    }

    /**
     * A null result from the reader means the entry is absent or does not parse, and Param treats
     * that as a miss.
     */
    private fun ParamType<*>.registerReader(reader: (Map<*, *>, String) -> Any?) {
        @Suppress("UNCHECKED_CAST")
        (this as ParamType<Any?>).addReader(Map::class.java) { data, key ->
            reader(data, key)
        }
    }

    // Writers update the given map in place and hand it back.
    private fun ParamType<*>.registerWriter(writer: (MutableMap<Any?, Any?>, String, Any?) -> Unit) {
        @Suppress("UNCHECKED_CAST")
        (this as ParamType<Any?>).addWriter(Map::class.java) { data: Map<*, *>, key: String, value: Any? ->
            val result = data as MutableMap<Any?, Any?>
            writer(result, key, value)
            result
        }
    }

    private fun registerBuiltinTypes() {
        // Only the exact string "1" reads as true, so "true" or "0" read as false, and a value
        // that is not a string reads as null.
        ParamTypes.booleanType.registerReader { data, key ->
            (data[key] as? String)?.let { it == "1" }
        }

        ParamTypes.booleanType.registerWriter { data, key, value ->
            data[key] = if (value as Boolean) "1" else "0"
        }

        // toIntOrNull returns null instead of throwing, for example for "12a" or a number beyond
        // Int range.
        ParamTypes.intType.registerReader { data, key ->
            (data[key] as? String)?.toIntOrNull()
        }

        ParamTypes.intType.registerWriter { data, key, value ->
            data[key] = (value as Int).toString()
        }

        ParamTypes.longType.registerReader { data, key ->
            (data[key] as? String)?.toLongOrNull()
        }

        ParamTypes.longType.registerWriter { data, key, value ->
            data[key] = (value as Long).toString()
        }

        ParamTypes.floatType.registerReader { data, key ->
            (data[key] as? String)?.toFloatOrNull()
        }

        ParamTypes.floatType.registerWriter { data, key, value ->
            data[key] = (value as Float).toString()
        }

        ParamTypes.doubleType.registerReader { data, key ->
            (data[key] as? String)?.toDoubleOrNull()
        }

        ParamTypes.doubleType.registerWriter { data, key, value ->
            data[key] = (value as Double).toString()
        }

        ParamTypes.stringType.registerReader { data, key ->
            data[key] as? String
        }

        // A null value leaves any existing entry untouched; it does not remove it.
        ParamTypes.stringType.registerWriter { data, key, value ->
            if (value != null) {
                data[key] = value as String
            }
        }

        // split keeps empty parts, so "a,,b" gives ["a", "", "b"] and "" gives [""].
        ParamTypes.stringListType.registerReader { data, key ->
            (data[key] as? String)?.split(",")
        }

        ParamTypes.stringListType.registerWriter { data, key, value ->
            data[key] = (value as List<*>).joinToString(",")
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun registerQueryTypes() {
        QueryTypes.uri.registerReader { data, key ->
            (data[key] as? String)?.let { Uri.parse(it) }
        }

        QueryTypes.uri.registerWriter { data, key, value ->
            data[key] = (value as Uri?).toString()
        }

        // The key is ignored, so every authority read uses the same reserved entry.
        QueryTypes.authority.registerReader { data, _ ->
            data["__AUTHORITY__"] as? String
        }

        QueryTypes.authority.registerWriter { data, _, value ->
            if (value != null) {
                data["__AUTHORITY__"] = value as String
            }
        }

        QueryTypes.path.registerReader { data, _ ->
            data["__PATH__"] as? String
        }

        QueryTypes.path.registerWriter { data, _, value ->
            if (value != null) {
                data["__PATH__"] = value as String
            }
        }

        // Blank parts are kept here, so "/a/b" gives ["", "a", "b"], unlike the first and last
        // segment readers.
        QueryTypes.pathSegments.registerReader { data, _ ->
            (data["__PATH__"] as? String)?.split(File.separator)
        }

        // Joining ["", "a", "b"] restores "/a/b", so a split list written back keeps its leading
        // separator.
        QueryTypes.pathSegments.registerWriter { data, _, value ->
            data["__PATH__"] = (value as List<*>).joinToString(File.separator)
        }

        // The segment types read with blank-skipping readers and write by prepending to, or
        // appending to, the stored path.
        QueryTypes.firstPathSegment.registerReader(FirstPathSegment)
        QueryTypes.firstPathSegment.addWriter(Map::class.java, PathPrefixWriter)
        QueryTypes.lastPathSegment.registerReader(LastPathSegment)
        QueryTypes.lastPathSegment.addWriter(Map::class.java, PathSuffixWriter)
    }
}
