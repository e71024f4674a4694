/*
 * Supplies the ban screen's view by inflating a fixed layout without attaching it, leaving the
 * fragment host to add it to the container.
 */
package com.ss.android.ugc.aweme.tv.projectu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ss.android.ugc.aweme.homepage.lite.R

class BanFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_ban, container, false)
    }
}
