/*
 * Shows a fragment with a title and a single button, filled from subclass values in onViewCreated
 * after onCreateView inflates the binding. A click on the button calls the subclass's
 * performAction.
 */
package com.ss.android.ugc.aweme.tv.settings.pannel.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.ies.uikit.base.BaseFragment
import com.ss.android.ugc.aweme.homepage.lite.databinding.AbsActionBinding

abstract class TitleButtonPanel : BaseFragment() {
    var binding: AbsActionBinding? = null
        /**
         * Only this class assigns the binding; subclasses and callers can only read it.
         */
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AbsActionBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding!!.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.textView.text = title
        binding!!.tvButton.text = buttonText
        // The listener is set again on each view creation, so the subclass action runs for every
        // click.
        binding!!.tvButton.setOnClickListener {
            performAction()
        }
    }

    abstract val title: String
    abstract val buttonText: String
    abstract fun performAction()
}
