/*
 * Describes one registered stream by its key, bitrate, byte size and type; FileStreams puts the
 * stream key in fileHash.
 */
package com.ss.android.ugc.playerkit.cache

data class StreamInfo(
    val fileHash: String,
    val bitrate: Int,
    val fileSize: Long,
    val type: StreamType
) {
    /**
     * Compares all four fields. StreamType subclasses do not override equals, so two StreamInfo
     * whose types are separate instances with the same name are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is StreamInfo) {
            return false
        }
        if (fileHash != other.fileHash) {
            return false
        }
        if (bitrate != other.bitrate) {
            return false
        }
        if (fileSize != other.fileSize) {
            return false
        }
        if (type != other.type) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = fileHash.hashCode()
        result = 31 * result + bitrate
        result = 31 * result + fileSize.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }
}
