/*
 * Adds nothing to its base class beyond pairing the application with a new SearchPageModel.
 */
package com.ss.android.ugc.aweme.tv.search.v1

import android.app.Application
import com.ss.android.ugc.aweme.tv.base.BaseViewModel

class SearchPageViewModel(private val application: Application) :
    BaseViewModel<SearchPageModel>(application, SearchPageModel())
