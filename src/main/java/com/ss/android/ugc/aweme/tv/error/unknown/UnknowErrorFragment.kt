package com.ss.android.ugc.aweme.tv.error.unknown

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.AndroidViewModel
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.FrameBindingBase
import com.ss.android.ugc.aweme.tv.base.BaseFragment

/**
 * A static error screen. Its content is only the layout resource returned below, and 0 is the
 * variable id (the plain AndroidViewModel bound there carries no state).
 */
class UnknowErrorFragment : BaseFragment<AndroidViewModel, FrameBindingBase>() {

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int = R.layout.tv_something_went_wrong_layout

    override fun initVariableId(): Int = 0
}
