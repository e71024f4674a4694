package com.bytedance.jedi.model.diff

import e.a.b.b_2

/**
 * Item that holds a reference to its source
 */
class Handle(
    private val source: b_2
) : Item
