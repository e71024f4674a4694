/*
 * Models a load outcome: loading, a list of new items, an error, or a resource message; clear
 * empties only Success.
 */
package com.ss.android.ugc.aweme.tv.profilev2.ui

 sealed class Result<out T> {
  open fun clear() = Unit
  object Loading : Result<Nothing>()
  data class Success<T>(var newItems: List<T>) : Result<T>() {
   override fun clear() { newItems = listOf() }
  }
  data class Error(val error: Throwable, val message: String? = null) : Result<Nothing>()
  class ResourceMessage(val resId: Int? = null) : Result<Nothing>()
 }
