package com.ss.android.ugc.mediabox.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ss.android.ugc.mediabox.attachment.Attachment
import com.ss.android.ugc.mediabox.behavior.ViewBehavior

/**
 * 视图组件，管理视图创建、生命周期和子组件
 *
 * ViewComponent 是构成视图层次结构的基本单元。每个组件负责：
 * 1. 创建自己的 [View]
 * 2. 持有关联的 [ViewBehavior] 行为组件（可选）
 * 3. 管理子组件的创建
 *
 * @param layoutId 父组件 View 中容器的 ID，-1 表示直接添加到父组件的 View
 * @param layoutParams 布局参数，可选
 */
abstract class ViewComponent @JvmOverloads constructor(
    // (JVM getter renamed: the seek bar items declare their own getLayoutId() for the layout
    // resource they inflate)
    @get:JvmName("getContainerLayoutId")
    val layoutId: Int = -1,
    val layoutParams: ViewGroup.LayoutParams? = null
) {

    /**
     * With the default empty tag, ViewManager never adds components to a group list.
     */
    companion object {
        /** 分组标识，默认为空 */
        @JvmStatic
        val tag get() = ""

        /**
         * 根据同组的组件解析当前组件的可见性模式
         *
         * @param childViews 同组的其他组件
         * @param attachment 当前挂载状态
         * @return 可见性模式
         */
        @JvmStatic
        fun resolveParentMode(childViews: ArrayList<ViewComponent>, attachment: Attachment?): VisibilityMode {
            // This default returns NONE for any group, so each component is shown on its own.
            return VisibilityMode.NONE
        }
    }

    /** 返回 true 时不直接设置 View 的可见性 */
    open fun shouldReplace(visibility: Int): Boolean = false

    /** 关联的行为组件，由 [createPresenter] 创建 */
    var presenter: ViewBehavior? = null
        /**
         * Replaced on every bind; stays null when createPresenter returns null.
         */
        private set

    /**
     * 绑定视图管理器和父组件
     *
     * 由 [ViewManager] 在附加组件树时调用，建立组件间的层级关系。
     * 同时初始化 [presenter] 和 [children]。
     *
     * @param context 应用上下文
     * @param manager 管理该组件的 ViewManager
     * @param parent 父组件，根组件为 null
     */
    fun bind(context: Context, manager: ViewManager, parent: ViewComponent?) {
        // manager and parent are set before createPresenter and createChildren run, so overrides
        // of those can already read them.
        this.manager = manager
        this.parent = parent
        this.presenter = createPresenter()
        children = createChildren()
    }

    /** 管理该组件的视图管理器 */
    lateinit var manager: ViewManager
        private set

    /** 是否已初始化 */
    private var initialized = false

    /** 标记组件已初始化 */
    fun markInitialized(v: Boolean) {
        // The argument is not read; the flag only ever goes from false to true here.
        initialized = true
    }

    /** 是否已初始化 */
    fun isInitialized() = initialized

    /** 是否已显示到视图树 */
    private var shown = false

    /** 标记组件已显示到视图树 */
    fun markShown(v: Boolean) {
        // The argument is not read; once shown, a component stays marked as shown.
        shown = true
    }

    /** 是否已显示 */
    fun isShown() = shown

    /** 为 true 时子组件被强制设为 GONE */
    private var detached = false

    /**
     * ViewManager.updateTree reads this as the hidden argument for each child.
     */
    fun setDetached(v: Boolean) {
        detached = v
    }

    fun isDetached() = detached

    /**
     * 当前挂载状态
     *
     * 记录最后一次应用的 [Attachment] 状态，由 [ViewManager] 维护。
     */
    var mode: Attachment? = null

    /** 父组件引用，根组件为 null */
    var parent: ViewComponent? = null
        private set

    /** 子组件列表 */
    var children: List<ViewComponent>? = null
        /**
         * ViewManager treats null and an empty list the same, as no children.
         */
        private set

    /** 组件关联的 View 实例 */
    var view: View? = null

    /**
     * 计算当前组件的可见性
     *
     * 子类可覆写此方法实现自定义的可见性逻辑。
     * 默认返回 [View.VISIBLE]。
     *
     * @param mode 当前挂载状态
     * @return 可见性常量（[View.VISIBLE]、[View.GONE] 等）
     */
    open fun computeVisibility(mode: Attachment? = null): Int = View.VISIBLE

    /** 当前可见性 */
    var visibility: Int = View.VISIBLE

    /**
     * 创建关联的 View
     *
     * @param context 应用上下文
     * @param parent 父组件的 View，根组件为 null
     * @return 创建的 View 实例
     */
    abstract fun createView(context: Context, parent: ViewGroup?): View

    /**
     * 创建关联的行为组件
     *
     * @return ViewBehavior 实例，为 null 表示无行为
     */
    abstract fun createPresenter(): ViewBehavior?

    /** 创建子组件列表，默认为 null（无子组件） */
    open fun createChildren(): List<ViewComponent>? = null

    /** 组件标识 */
    private val tagLazy by lazy { "${javaClass.simpleName}_${hashCode()}" }
}
