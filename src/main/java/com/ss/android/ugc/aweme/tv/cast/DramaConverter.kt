/*
 * Turns a cast `DramaBean` into an `Aweme` by Gson-parsing the JSON held in the `extra` of its
 * first URL bean. When there is no URL bean or no extra, the result is a default `Aweme`.
 */
package com.ss.android.ugc.aweme.tv.cast

import com.byted.cast.common.bean.DramaBean
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.utils.GsonProvider

object DramaConverter {
  private fun parseAweme(awemeString: String): Aweme {
    return GsonProvider.get().gson.fromJson(awemeString, Aweme::class.java)
  }

  fun convert(dramaBean: DramaBean): Aweme {
    val aweme: Aweme
    if (dramaBean.urlBeans.isNotEmpty()) {
      val dramaUrl = dramaBean.urlBeans[0]
      if (dramaUrl.extra != null) {
        aweme = parseAweme(dramaUrl.extra)
        // Clearing the extra means converting the same bean a second time takes the fallback path
        // and returns a default `Aweme`.
        dramaUrl.setExtra(null)
        return aweme
      }
    }
    return Aweme()
  }
}
