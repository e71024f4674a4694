/*
 * Holds an optional cache map and empties it each time the fragment's view is destroyed.
 */
package com.ss.android.ugc.aweme.anole.fragment

import androidx.fragment.app.Fragment

class AnoleFragment : Fragment() {

  private var cache: HashMap<Any, Any>? = null

  private fun clearCache() {
    cache?.clear()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    clearCache()
  }

}
