/*
 * Builds a TV side pane. A subclass supplies a data-binding layout, a title, and optionally a
 * background and slide animations. onCreateView wraps that layout in a shared pane frame that
 * holds a title view. onViewCreated then fills in the title and background, and updateTitle can
 * change the title later. The frame is kept in rootView and handed back again when reuseView()
 * allows it.
 */
package com.ss.android.ugc.aweme.tv.common.component

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.AndroidViewModel
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.utils.ResourceUtils

abstract class BasePaneFragment<VM : AndroidViewModel, VDB : ViewDataBinding> : BaseFragment<VM, VDB>() {
    /**
     * The pane's animations as properties, for callers that read them so; subclasses choose others
     * by overriding getEnterAnim/getExitAnim. The getters carry other JVM names, as the functions
     * already take getEnterAnim()/getExitAnim().
     */
    val enterAnim: Int
        @JvmName("enterAnimRes") get() = getEnterAnim()
    val exitAnim: Int
        @JvmName("exitAnimRes") get() = getExitAnim()

    /**
     * The wrapping frame from the last onCreateView. It and titleView outlive the view lifecycle,
     * so a reused view keeps its binding and title.
     */
    private var rootView: View? = null
    private var titleView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A new frame is built on first creation or whenever reuseView() is false; otherwise the
        // same frame and mBinding are returned untouched.
        if (rootView == null || !reuseView()) {
            val contentView = initContentView(inflater, container, savedInstanceState)
            mBinding = DataBindingUtil.inflate(inflater, contentView, container, false)
            rootView = inflater.inflate(R.layout.common_pane_layout, container, false).apply {
                val root = this as ViewGroup
                titleView = root.findViewById<TextView>(R.id.pane_title_view)
                // The subclass content fills the frame and is appended after the frame's existing
                // children, offset by pane_margin_horizontal applied as its top margin.
                root.addView(mBinding.root, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                    setMargins(
                        0,
                        ResourceUtils.getDimensionPixelSize(
                            context,
                            R.dimen.pane_margin_horizontal
                        ),
                        0,
                        0
                    )
                })
            }
        }
        return rootView
    }

    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return getContentView()
    }

    abstract fun getContentView(): Int

    override fun initVariableId(): Int {
        return 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateTitle(getPaneTitle())
        rootView?.setBackgroundResource(getPaneBackground())
    }

    open fun getPaneBackground(): Int {
        return R.drawable.common_pane_background
    }

    abstract fun getPaneTitle(): String

    open fun getEnterAnim(): Int {
        return R.anim.tv_pane_slide_right_in
    }

    open fun getExitAnim(): Int {
        return R.anim.tv_pane_slide_right_out
    }

    fun updateTitle(title: String?) {
        titleView?.text = title
        // A null or empty title hides the view with INVISIBLE, so its space in the layout stays
        // reserved.
        titleView?.visibility = if (TextUtils.isEmpty(title)) View.INVISIBLE else View.VISIBLE
    }
}
