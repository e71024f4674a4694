/*
 * Declares an ad service contract made of an init step and factory lookups. Each lookup takes a
 * context and an AdData and returns a view holder, view provider, widget or span, any of which may
 * be null.
 */
package com.ss.android.ugc.aweme.commercialize_ad_api.service

import android.app.Application
import android.content.Context
import android.text.style.ReplacementSpan
import android.util.SparseArray
import com.ss.android.ugc.aweme.arch.widgets.base.Widget
import com.ss.android.ugc.aweme.commercialize_ad_api.depend.AdData
import com.ss.android.ugc.aweme.commercialize_ad_api.depend.AdDepend
import com.ss.android.ugc.aweme.commercialize_ad_api.view.AdViewHolder
import com.ss.android.ugc.aweme.commercialize_ad_api.view.AdViewProvider

interface ICommercializeAdService {

    /**
     * Both arguments may be null, and depends is keyed by int, the same key type getDepend takes.
     */
    fun init(application: Application?, depends: SparseArray<AdDepend>?)

    fun getViewHolder(context: Context?, ad: AdData?): AdViewHolder<*>?

    fun getView(context: Context?, ad: AdData?): AdViewProvider?

    fun getWidget(context: Context?, ad: AdData?): Widget?

    fun getSpan(context: Context?, ad: AdData?): ReplacementSpan?

    fun getDepend(type: Int): AdDepend?
}
