package com.ss.android.ugc.aweme.tv.search

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.MergedDataBinderMapper
import androidx.databinding.ViewDataBinding
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.GenericFeedbackV2Binding
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvSearchKeyboardBindingImpl
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvSearchSuggestionListItemBindingImpl
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvSearchKeyboardSidebarBindingImpl
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvSuggestionListLoadingBindingImpl

/**
 * Test support: the app's data binding mapper (homepage.lite.DataBinderMapperImpl) compiles only
 * once every binding of every part does. Until then the search tests add this mapper, which maps
 * the search page's layouts to their bindings the same way the app mapper does.
 */
object SearchBindings {
    private object Mapper : DataBinderMapper() {
        override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
            when (layoutId) {
                R.layout.tv_search_page -> TvSearchKeyboardSidebarBindingImpl(component, view)
                R.layout.tv_search_keyboard_layout -> TvSearchKeyboardBindingImpl(component, view)
                R.layout.tv_search_autofill_suggestion_fragment -> TvSuggestionListLoadingBindingImpl(component, view)
                R.layout.generic_feedback_v2 -> GenericFeedbackV2Binding::class.java
                    .getConstructor(DataBindingComponent::class.java, View::class.java).newInstance(component, view)
                R.layout.tv_search_suggestion_list_item -> TvSearchSuggestionListItemBindingImpl(component, view)
                else -> null
            }

        override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>?, layoutId: Int): ViewDataBinding? = null

        override fun getLayoutId(tag: String?): Int = 0

        override fun convertBrIdToString(localId: Int): String? = null
    }

    private var installed = false

    fun install() {
        if (installed) return
        val field = DataBindingUtil::class.java.getDeclaredField("sMapper")
        field.isAccessible = true
        (field.get(null) as MergedDataBinderMapper).addMapper(Mapper)
        installed = true
    }
}
