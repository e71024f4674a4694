/*
 * Lists the read strategies CacheManager.getInfo picks from; valueOf maps 1 and 2 to disk and
 * memory-then-disk, and any other value to memory.
 */
package com.ss.android.ugc.playerkit.cache

interface CacheSource {

    // 定义读取策略
    enum class ReadStrategy(private val value: Int) {
        FromMemory(0),
        FromDisk(1),
        FirstMemoryThenDisk(2);

        companion object {
            @JvmStatic
            fun valueOf(value: Int) = when (value) {
                1 -> FromDisk
                2 -> FirstMemoryThenDisk
                else -> FromMemory
            }
        }
    }
}
