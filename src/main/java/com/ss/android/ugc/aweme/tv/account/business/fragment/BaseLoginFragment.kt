/*
 * Abstract base for login fragments: a BaseFragment typed by its view model and data binding that
 * must also implement LoginPageHost and KeyEventHandler.
 */
package com.ss.android.ugc.aweme.tv.account.business.fragment

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.ss.android.ugc.aweme.account.login.page.host.LoginPageHost
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler

abstract class BaseLoginFragment<VM : ViewModel, VDB : ViewDataBinding> :
    BaseFragment<VM, VDB>(), LoginPageHost, KeyEventHandler
