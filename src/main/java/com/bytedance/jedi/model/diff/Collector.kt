package com.bytedance.jedi.model.diff

import io.reactivex.internal.util.AppendOnlyLinkedArrayList

/**
 * Collector for diff items
 */
class Collector : Item {
    
    private val items: AppendOnlyLinkedArrayList<Item> = AppendOnlyLinkedArrayList(32)
    
    /**
     * Every item is passed to items.add with no duplicate check here.
     */
    fun add(item: Item) {
        items.add(item)
    }
}
