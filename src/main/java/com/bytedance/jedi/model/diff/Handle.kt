package com.bytedance.jedi.model.diff

import io.reactivex.disposables.Disposable

/**
 * Item that holds a reference to its source
 */
class Handle(
    private val source: Disposable
) : Item
