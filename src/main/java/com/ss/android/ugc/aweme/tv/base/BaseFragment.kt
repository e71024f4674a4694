/*
 * Base fragment that inflates a data-bound layout, binds a lazily created view model to it and
 * runs a fixed setup sequence. onCreate reads the reuse flag, and onCreateView inflates a layout
 * or hands back the kept root view. onViewCreated then binds the view model, calls resumeData, and
 * runs initData and a page-view report unless one-time setup has already run. Subclasses supply
 * the layout id and binding variable id, and can start a countdown that removes the fragment.
 */
package com.ss.android.ugc.aweme.tv.base

import android.app.Application
import android.os.Bundle
import android.view.FocusFinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.ies.uikit.base.AbsFragment
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.exp.perf.StartupLayoutPreloadExp
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.ParameterizedType
import java.util.concurrent.TimeUnit

/**
 * BaseFragment inner the base processing of ui and viewModel init, observe, resume, dataBinding
 *
 */
abstract class BaseFragment<VM : ViewModel, VDB : ViewDataBinding> : AbsFragment() {

    /**
     * Created on first access through the application-scoped factory, using the class that
     * getVMClass reads.
     */
    open val mViewModel: VM by lazy {
        ViewModelProvider(
            this, ViewModelProvider.AndroidViewModelFactory(
                AppContextHolder.getAppContext() as Application
            )
        ).get(getVMClass())
    }
    /** Set when the view is created (initContentView's layout); read by the pages as non-null. */
    lateinit var mBinding: VDB
        protected set
    /**
     * Read from reuseView once per onCreate; when true, a later onCreateView returns the earlier
     * root view instead of inflating again.
     */
    private var mOpenReuse = false

    val TAG: String = this.javaClass.simpleName

    private var rootView: View? = null
    protected val disappearTime = 10L
    @Volatile
    protected var currentDisappearTime = 0
    private var mDisposable: Disposable? = null
    internal var isInitialized = false
        private set
    private var viewModelId = 0

    protected var previousPage: String? = null

    //Common init process
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initParam()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        "" + this.javaClass.simpleName + " init, BaseFragment onCreateView Start"
        // Inflates when no root view is kept yet or reuse is off; otherwise the mBinding and
        // rootView from the earlier pass are returned unchanged.
        if (rootView == null || !mOpenReuse) {
            val layoutId = initContentView(inflater, container, savedInstanceState)
            // On the preload path a separately inflated view is bound; if bind yields null,
            // onCreateView returns no view at all.
            mBinding = if (StartupLayoutPreloadExp.isEnable() && useUltimateInflater()) {
                // inflate through the layout preloader, then bind the inflated view
                // (The layout preloader, tv.common.preload.PreloadUtils, is not in the build yet:
                // the view is inflated here.)
                DataBindingUtil.bind<VDB>(
                    inflater.inflate(
                        layoutId,
                        container,
                        false
                    )
                ) ?: return null
            } else {
                DataBindingUtil.inflate(
                    inflater,
                    layoutId,
                    container,
                    false
                )
            }
            rootView = mBinding!!.root
        }
        "" + this.javaClass.simpleName + " init, BaseFragment onCreateView end"
        return rootView
    }

    protected fun startTimeOutCheck() {
        resetTimer()
        closeTimer()
        // Ticks every 500 ms after a 500 ms delay and is observed on the main thread; with
        // disappearTime 10 and no resetTimer, the 11th tick, about 5.5 s after start, removes the
        // fragment. The earlier reset and dispose make a restart count from zero with only one
        // live subscription.
        mDisposable = Observable
            .interval(500, 500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Long> {
                currentDisappearTime++
                if (currentDisappearTime > disappearTime) {
                    fragmentManager?.beginTransaction()?.remove(
                        this@BaseFragment
                    )?.commit()
                }
            })
    }

    protected fun resetTimer() {
        currentDisappearTime = 0
    }

    /**
     * Disposing an already disposed subscription does nothing, so repeated calls are harmless.
     */
    fun closeTimer() {
        mDisposable?.dispose()
    }

    override fun onPause() {
        super.onPause()
        closeTimer()
    }

    abstract fun initContentView(
        inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?
    ): Int

    /**
     * True only when a view inside has focus and no focusable view lies above it within the root;
     * false when nothing is focused. The root view must exist and be a ViewGroup, or the cast
     * throws.
     */
    fun cantFindUpFocus(): Boolean {
        val focus = (view as ViewGroup).findFocus()
        return focus != null && FocusFinder.getInstance().findNextFocus(
            view as ViewGroup, focus, View.FOCUS_UP
        ) == null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        "" + this.javaClass.simpleName + " init, BaseFragment onViewCreated start"
        super.onViewCreated(view, savedInstanceState)
        initViewDataBinding()
        resumeData()
        // With the default getJustInitOneTime of false, every view creation, including one that
        // reuses the view, reruns initData and reports another page view; when it returns true
        // only the first pass does, while binding and resumeData still run each time.
        if (isInitialized && getJustInitOneTime()) {
            return
        }
        initData()
        isInitialized = true

        EventLogger.reportPageView(
            EventLogger.resolvePageName(this),
            getEnterMethod(savedInstanceState)
        )
        "" + this.javaClass.simpleName + " init, BaseFragment onViewCreated end"
    }

    open fun initViewDataBinding() {
        val variableId = initVariableId()
        // A negative id skips both the variable binding and the lifecycle owner.
        if (variableId >= 0) {
            mBinding!!.setVariable(variableId, mViewModel)
            mBinding!!.setLifecycleOwner(this)
        }
    }

    abstract fun initVariableId(): Int

    open fun initParam() {
        mOpenReuse = reuseView()
    }

    open fun resumeData() {

    }

    open fun reuseView(): Boolean {
        return true
    }

    open fun useUltimateInflater(): Boolean {
        return false
    }

    open fun initData() {}

    //Common destroy process
    override fun onDestroyView() {
        super.onDestroyView()
        if (this::mBinding.isInitialized) {
            mBinding.unbind()
        }
    }

    /**
     * Takes the first type argument of the direct superclass: a page extending
     * BaseFeedListFragment<HomeVM, HomeBinding> yields HomeVM. A subclass whose direct superclass
     * has no type arguments makes the cast throw.
     */
    private fun getVMClass(): Class<VM> {
        val type = javaClass.genericSuperclass as ParameterizedType
        return type.actualTypeArguments[0] as Class<VM>
    }

    open fun getJustInitOneTime(): Boolean {
        return false
    }

    fun hasInitialized() = isInitialized && getJustInitOneTime()

    fun setPreviousPage(fragment: Fragment) {
        previousPage = EventLogger.resolvePageName(fragment)
    }

    fun getPreviousPageName() = previousPage

    /**
     * Fragment arguments win over saved state; a value that is missing or empty in both becomes
     * left_navigation.
     */
    internal fun getEnterMethod(
        savedInstanceState: Bundle?
    ): String? {
        val enterMethod = arguments?.getString("enter_method")
            ?: savedInstanceState?.getString("enter_method")
        return if (enterMethod.isNullOrEmpty()) {
            "left_navigation"
        } else {
            enterMethod
        }
    }

    fun isBindingInitialized() = this::mBinding.isInitialized && mBinding.root != null
}
