package com.bytedance.jedi.model.diff

/**
 * Marker interface for bound items
 */
interface Item
