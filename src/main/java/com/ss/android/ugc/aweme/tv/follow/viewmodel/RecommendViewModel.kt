/*
 * Declares a view model over SuperAccountRepository with private account-list, error-flag and
 * loading fields, none of which any shown method reads or writes.
 */
package com.ss.android.ugc.aweme.tv.follow.viewmodel

import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.ss.android.ugc.aweme.friends.model.SuperAccountList
import com.ss.android.ugc.aweme.tv.base.BaseViewModel
import com.ss.android.ugc.aweme.tv.follow.repository.SuperAccountRepository

class RecommendViewModel(application: Application) :
    BaseViewModel<SuperAccountRepository>(application, SuperAccountRepository()) {
    private val accountList = MutableLiveData<SuperAccountList>()
    private val errorVisible = ObservableField(false)
    private var loading = MutableLiveData<Boolean>()
}
