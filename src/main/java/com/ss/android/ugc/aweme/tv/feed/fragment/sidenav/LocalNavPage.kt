/*
 * Local side-nav pages keyed by an integer. fromValue(5) throws NoSuchElementException because
 * first finds no match.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.sidenav

enum class LocalNavPage constructor(val value: Int) {
  PROFILE(0),
  SETTINGS(1),
  FEEDBACK(2),
  SEARCH(3),
  NONE(4);

  companion object {
    fun fromValue(value: Int): LocalNavPage = values().first {
      it.value == value
    }
  }
}
