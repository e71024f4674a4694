/*
 * Tags a stream as local or remote with a name; instances compare by identity.
 */
package com.ss.android.ugc.playerkit.cache

/**
 * 流的类型
 */
sealed class StreamType(val name: String) {
    class LocalStreamType(name: String) : StreamType(name)
    class RemoteStreamType(name: String) : StreamType(name)
}
