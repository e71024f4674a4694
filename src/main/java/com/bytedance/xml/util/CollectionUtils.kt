/*
 * Add helpers that accept a null receiver: null gets a new LinkedList or HashSet, the item is
 * added, and that collection is returned.
 */
package com.bytedance.xml.util

import java.util.HashSet
import java.util.LinkedList

fun <T> MutableList<T>?.appendToList(item: T): MutableList<T> = (this ?: LinkedList()).apply {
    add(item)
}

fun <T> MutableList<T>?.prependToList(item: T): MutableList<T> = (this ?: LinkedList()).apply {
    add(0, item)
}

fun <T> MutableSet<T>?.addToSet(item: T): MutableSet<T> = (this ?: HashSet()).apply {
    add(item)
}
