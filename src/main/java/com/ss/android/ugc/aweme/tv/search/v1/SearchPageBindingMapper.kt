package com.ss.android.ugc.aweme.tv.search.v1

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.FeedbackCategoriesBinding
import com.ss.android.ugc.aweme.homepage.lite.databinding.GenericFeedbackV2Binding
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvSearchKeyboardBindingImpl
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvSearchKeyboardSidebarBindingImpl
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvSearchSuggestionListItemBindingImpl
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvSuggestionListLoadingBindingImpl

/**
 * The search and feedback pages' layouts mapped to their bindings, the same way the app's mapper
 * (homepage.lite.DataBinderMapperImpl) maps them. That mapper compiles only once every binding of
 * every page does; until then the merged mapper asks this one too, so these pages can be shown.
 */
class SearchPageBindingMapper : DataBinderMapper() {
    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
        when (layoutId) {
            R.layout.tv_fragment_feedback -> FeedbackCategoriesBinding(component, view)
            R.layout.tv_search_page -> TvSearchKeyboardSidebarBindingImpl(component, view)
            R.layout.tv_search_keyboard_layout -> TvSearchKeyboardBindingImpl(component, view)
            R.layout.tv_search_autofill_suggestion_fragment -> TvSuggestionListLoadingBindingImpl(component, view)
            R.layout.tv_search_suggestion_list_item -> TvSearchSuggestionListItemBindingImpl(component, view)
            // (its constructor is marked non-null, but the app mapper hands it the same component)
            R.layout.generic_feedback_v2 -> GenericFeedbackV2Binding::class.java
                .getConstructor(DataBindingComponent::class.java, View::class.java).newInstance(component, view)
            else -> null
        }

    override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>?, layoutId: Int): ViewDataBinding? = null

    override fun getLayoutId(tag: String?): Int = 0

    override fun convertBrIdToString(localId: Int): String? = null
}
