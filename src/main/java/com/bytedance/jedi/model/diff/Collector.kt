package com.bytedance.jedi.model.diff

import e.a.e.j.j

/**
 * Collector for diff items
 */
class Collector : Item {
    
    private val items: j<Item> = j(32)
    
    /**
     * Every item is passed to items.a with no duplicate check here.
     */
    fun add(item: Item) {
        items.a(item)
    }
}
