/*
 * Shows a fragment with three text views whose contents come from subclasses. onCreateView
 * inflates the binding, then onViewCreated copies title, subtitle and description into it, so the
 * binding must exist before those properties are read.
 */
package com.ss.android.ugc.aweme.tv.settings.pannel.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.ies.uikit.base.BaseFragment
import com.ss.android.ugc.aweme.homepage.lite.databinding.AbsSupportBinding

abstract class ThreeTextPanel : BaseFragment() {
    protected var binding: AbsSupportBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves attaching the root view to the fragment manager.
        binding = AbsSupportBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding!!.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.titleView.text = title
        binding!!.subtitleView.text = subtitle
        binding!!.footerView.text = description
    }

    /**
     * Read once in onViewCreated; later changes to these values do not reach the views.
     */
    abstract val title: String
    abstract val subtitle: String
    abstract val description: String
}
