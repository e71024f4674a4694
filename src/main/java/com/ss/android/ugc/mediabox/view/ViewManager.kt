/*
 * Builds and drives a tree of ViewComponent objects under one root. attach binds the root,
 * registers every component by class, creates the root view and queues showTree for each child
 * subtree. update and destroy then look a component up by class and act on its subtree. Visibility
 * work is split across two runners: the secondary one decides group membership and the primary one
 * on the main handler touches views, unless immediate is set. Shared state includes the class
 * index, one group list, the attached flag and a fragment check that skips view changes once a
 * present fragment has no activity.
 */
package com.ss.android.ugc.mediabox.view

import android.content.Context
import android.os.Looper
import android.view.InflateException
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.fragment.app.Fragment
import com.ss.android.ugc.mediabox.attachment.Attachment
import com.ss.android.ugc.mediabox.behavior.ChildBehavior
import com.ss.android.ugc.mediabox.ui.HandlerProvider
import com.ss.android.ugc.mediabox.ui.MainThreadRunner
import com.ss.android.ugc.mediabox.ui.ViewModelStoreHolder
import com.ss.android.ugc.mediabox.ui.ViewStubInflater

/**
 * 视图管理器，管理视图生命周期
 *
 * ## 核心功能
 *
 * - 绑定根组件并创建整个视图树
 * - 管理组件的显示、隐藏、销毁
 *
 * ## 线程模型
 *
 * - [primaryHost]：主线程运行器，负责视图操作和可见性变化
 * - [secondaryHost]：辅助运行器，先于主线程运行器调度可见性变化
 *
 * 当 [fragment] 不为空且没有 Activity 时，跳过视图操作。
 */
class ViewManager {
    /**
     * 附加视图树到指定组件
     *
     * @param root 根组件
     * @param context 应用上下文
     */
    fun attach(root: ViewComponent, context: Context) {
        // Delegates to attachRoot; setImmediate must be called before this for the first showTree
        // passes to run inline instead of being posted through both runners.
        attachRoot(root, context, false)
    }

    /** 上下文引用 */
    lateinit var context: Context
        /**
         * Assigned in attachRoot; reading it before attach throws
         * UninitializedPropertyAccessException.
         */
        private set

    /** The root component's view (set by attach). */
    val rootView: View?
        get() = root

    /** 主线程运行器，负责视图操作和可见性变化 */
    protected lateinit var primaryHost: MainThreadRunner
        /**
         * Built in attachRoot on the main handler; every view mutation outside the immediate paths
         * goes through its runOrPost.
         */
        private set

    /** 辅助运行器 */
    private lateinit var secondaryHost: MainThreadRunner

    /** 设置是否立即执行视图更新（跳过线程调度） */
    fun setImmediate(value: Boolean) {
        // When true, setVisibilityNow mutates views inline and attachRoot shows children without
        // the secondary hop; it is read at call time, so toggling it affects only later work.
        immediate = value
    }

    /** Fragment 引用，用于判断 Activity 是否存活 */
    var fragment: Fragment? = null
        /**
         * A non-null fragment whose activity is null makes applyState, scheduleVisibility and
         * setVisibilityNow skip their view changes.
         */
        private set

    /** 根组件是否已附加 */
    private var attached = false

    val queue = ViewModelStoreHolder()

    /** 根组件引用 */
    private var components: ViewComponent? = null

    /** 根视图引用 */
    var root: View? = null
        /**
         * This is the same object as the root component's view, set in attachRoot; inflateView
         * takes its context from it, so no child can be inflated before attach.
         */
        private set

    /** 分组标识 → 已显示的组件列表 */
    private var destroyedComponents = HashMap<String, ArrayList<ViewComponent>>()

    /** 组件类索引：Class → 组件实例 */
    private var componentMapByClass = HashMap<Class<*>, ViewComponent>()
    /**
     * Read only through isDeferred, where together with globalHidden it decides whether update
     * pre-inflates views and lets applyState reuse them.
     */
    private var destroyed = false
    /** 是否立即执行视图更新 */
    private var immediate = false

    /**
     * 组件唯一标识
     *
     * 格式：`{ManagerClass}_{RootComponentClass}_{HashCode}`
     */
    private val modeId by lazy { "${javaClass.simpleName}_${components!!.javaClass.simpleName}_${hashCode()}" }

    /**
     * 销毁指定类型的组件
     *
     * @param clazz 要销毁的组件类型
     */
    fun <T : ViewComponent> destroy(clazz: Class<T>) {
        // Before attach finishes, or for a class that was never registered, the call is a no-op.
        if (!attached) return
        // The index keeps one instance per class, so when two components share a class, the one
        // registered last is the one destroyed.
        val target = componentMapByClass[clazz] ?: return
        destroyTree(target)
    }

    /**
     * 更新指定组件的状态
     *
     * @param clazz 要更新的组件类型
     * @param mode 新的挂载状态
     */
    fun <T : ViewComponent> update(clazz: Class<T>, mode: Attachment) {
        if (!attached) return
        val target = componentMapByClass[clazz] ?: return
        // Order matters: ChildBehavior presenters get the new mode first, then updateTree
        // recomputes every visibility in the subtree, and only then does applyState start
        // presenters and add views using those values.
        dispatchMode(target, mode)
        // Pre-inflation is requested only in deferred mode with a non-immediate secondary runner;
        // for example, globalHidden true with such a runner passes true, so visible ViewGroup
        // components get their views now.
        updateTree(target, mode, false, isDeferred() && !secondaryHost.isImmediate)
        applyState(target, mode)
    }

    /** 是否延迟执行视图操作 */
    private fun isDeferred(): Boolean {
        // globalHidden lives in the companion, so one flag is shared by every ViewManager in the
        // process.
        return destroyed || globalHidden
    }

    /**
     * 更新组件及其子树的可见性状态
     *
     * 通过深度优先遍历，递归计算每个组件的可见性。
     *
     * @param target 目标组件
     * @param mode 挂载状态
     * @param hidden 组件是否强制隐藏
     * @param attached 是否预先创建可见组件的 View
     */
    private fun updateTree(target: ViewComponent, mode: Attachment, hidden: Boolean, attached: Boolean) {
        // A forced-hidden component becomes GONE without consulting computeVisibility.
        if (hidden) {
            target.visibility = View.GONE
        } else {
            target.visibility = target.computeVisibility(mode)
        }
        // Because && short-circuits, canHaveChildren only runs, and may inflate, in the
        // pre-inflate pass; children pre-inflate only under a visible ViewGroup parent.
        val detached = attached && canHaveChildren(target)
        target.children?.let {
            // The flag is reset right before recursion, so children receive false as hidden and
            // compute their own visibility.
            target.setDetached(false)
            for (shadow in target.children.orEmpty()) {
            }
            for (shadow in target.children.orEmpty()) {
                updateTree(shadow, mode, target.isDetached(), detached)
            }
        }
    }

    private fun canHaveChildren(target: ViewComponent): Boolean {
        // A visible component lacking a view is inflated here; a GONE one is left without a view.
        if (target.view == null && target.visibility == View.VISIBLE) {
            target.view = inflateView(target)
        }
        return target.visibility == View.VISIBLE && target.view is ViewGroup
    }

    private fun applyState(target: ViewComponent, mode: Attachment) {
        // View work happens only when there is no fragment or its activity is still present;
        // otherwise the subtree's mode and presenters are left untouched.
        if ((fragment == null || fragment?.activity != null) || fragment == null) {
            target.mode = mode
            // A VISIBLE or INVISIBLE component is started: one already shown only restarts its
            // presenter with the new mode, while a new one is first inflated, added to its parent
            // and marked shown.
            if (target.visibility != View.GONE) {
                if (target.isShown()) {
                    target.presenter?.start(mode, target.view!!, this)
                } else {
                    // In deferred mode a view pre-inflated by updateTree is kept; otherwise a
                    // fresh view replaces whatever was there before addToParent.
                    if (!isDeferred() || target.view == null) {
                        target.view = inflateView(target)
                    }
                    addToParent(target)
                    target.markShown(true)
                    target.presenter?.start(mode, target.view!!, this)
                }
            } else {
                // A GONE component gets no view work; its whole subtree is only marked initialized
                // and given the mode, which later lets setVisibilityNow start presenters.
                resetTree(target, mode)
            }
            if (target.isShown()) {
                // Only shown components queue a visibility change; a GONE component that was never
                // shown gets none.
                setVisibilityDeferred(target, target.visibility)
            }
            // Children of a GONE component are skipped, since resetTree already updated them.
            if (target.visibility != View.GONE) {
                target.children?.let {
                    for (shadow in it) {
                        applyState(shadow, mode)
                    }
                }
            }
        }
    }

    private fun resetTree(target: ViewComponent, mode: Attachment) {
        target.markInitialized(true)
        target.mode = mode
        target.children?.let {
            for (shadow in target.children.orEmpty()) {
                resetTree(shadow, mode)
            }
        }
    }

    private fun setVisibilityDeferred(target: ViewComponent?, value: Int) {
        // Changes requested before attached turns true are dropped.
        if (!attached) {
            return
        }
        target?.let {
            // Runs on the secondary runner, which settles group membership before the primary
            // runner applies the actual view change.
            secondaryHost.runOrPost {
                // Hiding removes the component from the group list, so it no longer counts as a
                // sibling for others.
                if (value == View.GONE || value == View.INVISIBLE) {
                    val holder = getChildViews(target)
                    holder.remove(target)
                    scheduleVisibility(target, value)
                } else {
                    // resolveModeOf also removes the target from the group list, so
                    // ensureAttachedView can re-add it afterwards.
                    when (resolveModeOf(target)) {
                        VisibilityMode.SHOW -> {
                            ensureAttachedView(target)
                        }

                        VisibilityMode.HIDE -> {
                            scheduleVisibility(target, View.GONE)
                        }

                        // REPLACE hides every other group member, empties the list and then shows
                        // this component.
                        VisibilityMode.REPLACE -> {
                            for (shadow in getChildViews(target)) {
                                scheduleVisibility(shadow, View.GONE)
                            }
                            getChildViews(target).clear()
                            ensureAttachedView(target)
                        }

                        VisibilityMode.NONE -> {
                            ensureAttachedView(target)
                        }
                    }
                }
            }
        }
    }

    private fun scheduleVisibility(target: ViewComponent, value: Int) {
        // Posted on the primary runner; it does nothing for components never shown, so a view that
        // was never added is not touched.
        primaryHost.runOrPost {
            if ((fragment == null || fragment?.activity != null) || fragment == null) {
                if (target.isShown()) {
                    if (value != View.GONE) {
                        target.presenter?.let {
                            // A presenter whose isStarted reports false is started when the
                            // component becomes VISIBLE or INVISIBLE.
                            if (!it.isStarted()) {
                                target.presenter?.start(target.mode, target.view!!, this)
                            }
                        }
                    }
                    // When shouldReplace returns true, the view's visibility is left to the
                    // subclass; the equality check avoids redundant setVisibility calls.
                    if (!target.shouldReplace(value)) {
                        if (target.view!!.visibility != value) {
                            target.view?.visibility = value
                        }
                    }
                }
            }
        }
    }

    private fun ensureAttachedView(target: ViewComponent) {
        // A missing view means the whole subtree must be built; otherwise only its visibility is
        // restored.
        if (target.view == null) {
            attachView(target, true)
        } else {
            scheduleVisibility(target, View.VISIBLE)
        }
        if (ViewComponent.tag.isNotEmpty()) {
            val components = getChildViews(target)
            components.add(target)
        }
    }

    private fun attachView(target: ViewComponent, solid: Boolean) {
        // solid forces the top component through even if it computes GONE; recursive calls pass
        // false, so GONE descendants and their subtrees get no view.
        if (target.computeVisibility(target.mode) == View.GONE && !solid) {
            return
        }

        // Children are inflated and attached before the parent's own setVisibilityNow, so with
        // immediate on they go into the parent view before it enters its container.
        target.view = inflateView(target)
        target.children?.let {
            for (shadow in target.children.orEmpty()) {
                attachView(shadow, false)
            }
        }
        setVisibilityNow(target, View.VISIBLE)
    }

    private fun setVisibilityNow(target: ViewComponent, start: Int) {
        // With immediate set, the same steps run inline on the calling thread; otherwise they are
        // posted to the primary runner.
        if (immediate) {
            if (!target.isShown()) {
                addToParent(target)
                target.markShown(true)
            }
            if (fragment == null || fragment?.activity != null) {
                // Presenters start only for components that resetTree marked initialized; the
                // others only get their view added and its visibility set.
                if (target.isInitialized()) {
                    target.presenter?.start(target.mode, target.view!!, this)
                }
                if (!target.shouldReplace(start)) {
                    target.view!!.visibility = start
                }
            }
        } else {
            primaryHost.runOrPost {
                if (!target.isShown()) {
                    addToParent(target)
                    target.markShown(true)
                }
                if (fragment == null || fragment?.activity != null) {
                    if (target.isInitialized()) {
                        target.presenter?.start(target.mode, target.view!!, this)
                    }
                    if (!target.shouldReplace(start)) {
                        target.view!!.visibility = start
                    }
                }
            }
        }
    }

    private fun attachRoot(component: ViewComponent, context: Context, lazy: Boolean) {
        // Both runners are recreated on each attach, one on the main handler and one on the work
        // handler.
        this.context = context
        this.primaryHost = MainThreadRunner(HandlerProvider.getMainHandler(), false)
        this.secondaryHost = MainThreadRunner(HandlerProvider.getWorkHandler(), false)
        this.components = component
        component.bind(context, this, null)
        component.view = component.createView(context, null)
        root = component.view
        // The root view is created with a null parent and never passes through addToParent; it is
        // marked shown here so later passes treat it as already present.
        root!!.visibility = component.computeVisibility()
        component.markShown(true)
        componentMapByClass[component.javaClass] = component

        // Each child subtree is bound and indexed synchronously, while showing it is queued; for
        // example, on a background thread with immediate false, showTree runs only after a hop
        // through the secondary runner and then the primary one.
        for (shadow in component.children.orEmpty()) {
            initTree(shadow, context, components)

            if (immediate) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    showTree(shadow, context)
                } else {
                    primaryHost.runOrPost {
                        showTree(shadow, context)
                    }
                }
            } else {
                secondaryHost.runOrPost {
                    primaryHost.runOrPost {
                        showTree(shadow, context)
                    }
                }
            }
        }

        // attached turns true only after every subtree is bound and indexed, so update and destroy
        // never see a half-built index.
        attached = true
    }

    private fun dispatchMode(target: ViewComponent, mode: Attachment) {
        // Only ChildBehavior presenters receive the mode, but the walk still visits every
        // descendant.
        if (target.presenter is ChildBehavior) {
            val behavior = target.presenter as? ChildBehavior
            behavior?.bindContext(mode, this)
        }

        for (shadow in target.children.orEmpty()) {
            dispatchMode(shadow, mode)
        }
    }

    private fun showTree(shadow: ViewComponent, context: Context) {
        // A GONE component skips its whole subtree; computeVisibility is called here without a
        // mode.
        if (shadow.computeVisibility() == View.GONE) {
            return
        }

        val startMs = System.currentTimeMillis()
        // HIDE leaves the subtree without views; SHOW and NONE inflate only components not yet
        // shown, while REPLACE always inflates and first hides the rest of the group.
        val mode = resolveModeOf(shadow)
        when (mode) {
            VisibilityMode.HIDE -> return
            VisibilityMode.SHOW -> {
                if (!shadow.isShown()) {
                    shadow.view = inflateView(shadow)
                }
            }

            VisibilityMode.REPLACE -> {
                shadow.view = inflateView(shadow)
                for (sibling in getChildViews(shadow)) {
                    scheduleVisibility(sibling, View.GONE)
                }
                getChildViews(shadow).clear()
            }

            VisibilityMode.NONE -> {
                if (!shadow.isShown()) {
                    shadow.view = inflateView(shadow)
                }
            }
        }

        if (ViewComponent.tag.isNotEmpty()) {
            val components = getChildViews(shadow)
            components.add(shadow)
        }

        // Children are shown before setVisibilityNow runs on this component, mirroring the order
        // in attachView.
        for (shadow in shadow.children.orEmpty()) {
            showTree(shadow, context)
        }

        setVisibilityNow(shadow, shadow.computeVisibility())
    }

    private fun resolveModeOf(target: ViewComponent): VisibilityMode {
        // Removing the target keeps it from counting as its own sibling; the removal persists, so
        // callers that want it listed must re-add it.
        val siblingViews = getChildViews(target)
        siblingViews.remove(target)
        if (siblingViews.isNotEmpty()) {
            // With other members present, the decision is delegated to
            // ViewComponent.resolveParentMode; an empty group gives NONE.
            return ViewComponent.resolveParentMode(siblingViews, target.mode)
        }
        return VisibilityMode.NONE
    }

    private fun getChildViews(target: ViewComponent): ArrayList<ViewComponent> {
        // The key is the companion-level ViewComponent.tag, which is the same for every component,
        // so all calls share one lazily created list.
        if (destroyedComponents[ViewComponent.tag] == null) {
            destroyedComponents[ViewComponent.tag] = ArrayList()
        }
        val components = destroyedComponents[ViewComponent.tag]!!
        return components
    }

    private fun initTree(target: ViewComponent, context: Context, parent: ViewComponent?) {
        val startMs = System.currentTimeMillis()
        // Registered before binding, so a later component of the same class overwrites this entry.
        componentMapByClass[target.javaClass] = target
        // bind creates the presenter and children, which is why the recursion reads children only
        // after it.
        target.bind(context, this, parent)
        for (shadow in target.children.orEmpty()) {
            initTree(shadow, context, target)
        }
    }

    private fun destroyTree(target: ViewComponent) {
        // 释放子行为
        if (target.presenter is ChildBehavior) {
            val presenter: ChildBehavior? = target.presenter as? ChildBehavior
            presenter?.release()
        }

        // 调用视图行为的停止/清理方法
        if (target.isShown()) {
            target.presenter?.stop()
        }

        // 处理子组件
        for (shadow in target.children.orEmpty()) {
            // The walk only releases and stops presenters; views stay in their parents and the
            // class index keeps the component.
            destroyTree(shadow)
        }
    }

    protected fun addToParent(target: ViewComponent) {
        // A ViewStub is handed to ViewStubInflater.replaceStub instead of being added directly.
        if (target.view is ViewStub) {
            ViewStubInflater.replaceStub(target)
            return
        }

        // A view already inside a parent is left there, so repeated calls add it only once.
        if (target.view!!.parent != null) {
            return
        }

        // With a layoutId, the container is looked up inside the parent component's view, while -1
        // means the parent view itself. A missing container or a non-ViewGroup parent leaves the
        // view detached. A non-null parent is required, so the root never comes here.
        val parent = if (target.layoutId != -1) {
            (target.parent!!.view!!.findViewById<ViewGroup>(target.layoutId))
        } else {
            (target.parent!!.view as? ViewGroup)
        } ?: return

        if (target.layoutParams != null) {
            parent.addView(target.view!!, target.layoutParams)
        } else {
            // Without layoutParams, addView uses the view's own LayoutParams or the container's
            // defaults.
            try {
                parent.addView(target.view!!)
            } catch (e: StackOverflowError) {
                // ignore
            }
        }
    }

    private fun inflateView(target: ViewComponent): View {
        val cost = System.currentTimeMillis()
        val view = try {
            // Every child is created with the root view's context and its parent component's view
            // as the parent, so the parent must already have a view.
            target.createView(root!!.context, target.parent!!.view as ViewGroup)
        } catch (e: InflateException) {
            // 创建失败时重试一次
            target.createView(root!!.context, target.parent!!.view as ViewGroup)
        }
        // A ViewStub is inflated by ViewStubInflater, but the stub itself is returned and is later
        // handed to replaceStub in addToParent.
        if (view is ViewStub) {
            ViewStubInflater.inflateStub(view, target.parent!!.view as ViewGroup, root!!.context)
        }
        return view
    }

    companion object {
        private var globalHidden = false
    }
}
