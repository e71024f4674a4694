/*
 * Serves layout inflation from views built ahead of time, and falls back to the platform
 * LayoutInflater otherwise. A single initialize call stores a config, and the other calls read the
 * executor, monitor, application context and cache times from it; until then inflate uses the
 * platform inflater, and preload, relay and attachActivity do nothing. Preload wraps a layout's
 * creator factory in a LazyLayoutCreator, puts it in LayoutCacheManager's creating cache and
 * builds its view on the executor. Relay and attachActivity take creators that are already cached
 * and run creation again with the application context or an activity context. On failure, every
 * background task removes its creator from the cache and reports to the monitor.
 */
package com.bytedance.otis.ultimate.inflater

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.bytedance.otis.ultimate.inflater.internal.activity
import com.bytedance.otis.ultimate.inflater.internal.toCreatingSpec
import com.bytedance.otis.ultimate.inflater.internal.LayoutCreatorInvalidateRunnable
import com.bytedance.otis.ultimate.inflater.internal.cache.LayoutCacheManager
import com.bytedance.otis.ultimate.inflater.internal.context.UltimateInflaterContext
import com.bytedance.otis.ultimate.inflater.internal.inflater.CreatingLayoutCreatorLayoutInflater
import com.bytedance.otis.ultimate.inflater.internal.inflater.NewLayoutCreatorLayoutInflater
import com.bytedance.otis.ultimate.inflater.internal.inflater.ReadyLayoutCreatorLayoutInflater
import com.bytedance.otis.ultimate.inflater.internal.spi.toLayoutCreatorFactory
import com.bytedance.otis.ultimate.inflater.internal.spi.toLayoutId
import com.bytedance.otis.ultimate.inflater.internal.spi.toLayoutName
import com.bytedance.otis.ultimate.inflater.internal.ui.layout.LazyLayoutCreator
import java.util.concurrent.atomic.AtomicBoolean

object UltimateInflater {

  /**
   * This is lateinit, so reading any config-backed property before initialize throws; public entry
   * points check initialized first for that reason.
   */
  private lateinit var config: UltimateInflaterConfig
  private val initialized = AtomicBoolean(false)

  internal val applicationContext
    get() = config.applicationContext
  internal val applicationThemeId
    get() = config.applicationThemeId
  private val executor
    get() = config.executor
  internal val monitor
    get() = config.monitor
  internal val creatingCacheKeepAliveTime
    get() = config.creatingCacheKeepAliveTime
  internal val readyCacheKeepAliveTime
    get() = config.readyCacheKeepAliveTime
  internal val lifecycleOwnerFactories
    get() = config.lifecycleOwnerFactories

  @JvmStatic
  fun initialize(config: UltimateInflaterConfig) {

    // Lock-free fast path; the second check under the lock means that with concurrent callers only
    // the first config is stored and later calls are ignored.
    if (initialized.get()) {
      return
    }

    synchronized(UltimateInflater::class) {
      if (initialized.get()) {
        return
      }
      this@UltimateInflater.config = config
      // This is set only after config is assigned, so any thread that sees true also finds config
      // usable.
      initialized.set(true)
    }
  }

  /**
   * Because this is inline, return@runIfInitialized inside a block ends only that block, not the
   * public caller.
   */
  private inline fun runIfInitialized(block: () -> Unit) {

    if (!initialized.get()) {
      return
    }

    block()
  }

  /**
   * The order decides priority: ready creators are tried first, then creators still being built,
   * then a new one, and the first non-null view wins.
   */
  private val inflaters by lazy {
    listOf(
      ReadyLayoutCreatorLayoutInflater(),
      CreatingLayoutCreatorLayoutInflater(),
      NewLayoutCreatorLayoutInflater()
    )
  }

  /**
   * As with LayoutInflater, attachToRoot defaults to true whenever a root is given.
   */
  @JvmStatic
  @JvmOverloads
  fun inflate(
    context: Context,
    @LayoutRes layoutId: Int,
    root: ViewGroup?,
    attachToRoot: Boolean = root != null
  ): View {

    // This check runs even before initialize, so a non-activity context throws
    // IllegalArgumentException on every path.
    requireNotNull(context.activity()) {
      "context must contain an Activity."
    }

    val spec = context.toCreatingSpec()

    // If the library is uninitialized, or every inflater returns null, control reaches the
    // platform inflater below.
    if (initialized.get()) {
      for (inflater in inflaters) {
        val view = inflater.inflate(context, layoutId, root, attachToRoot, spec)
        if (view != null) {
          return view
        }
      }
    }

    return LayoutInflater.from(context).inflate(layoutId, root, attachToRoot)
  }

  /**
   * A layout counts as preloadable when its id maps to a name; the String overload checks the
   * reverse mapping.
   */
  @JvmStatic
  fun isPreloadable(@LayoutRes layoutId: Int): Boolean =
    layoutId.toLayoutName() != null

  @JvmStatic
  fun isPreloadable(layoutName: String?): Boolean =
    layoutName.toLayoutId() != null

  @JvmStatic
  @JvmOverloads
  fun preload(layoutName: String, spec: PreloadSpec? = null) {
    // A null context makes the private preload use the application context.
    preload(null, layoutName, spec)
  }

  @JvmStatic
  @JvmOverloads
  fun preload(context: Context?, layoutName: String, spec: PreloadSpec? = null) {
    // Names with no layout id are silently ignored.
    layoutName.toLayoutId()
      ?.let { layoutId ->
        preload(context, layoutId, layoutName, spec)
      }
  }

  @JvmStatic
  @JvmOverloads
  fun preload(@LayoutRes layoutId: Int, spec: PreloadSpec? = null) {
    preload(null, layoutId, spec)
  }

  @JvmStatic
  @JvmOverloads
  fun preload(context: Context?, @LayoutRes layoutId: Int, spec: PreloadSpec? = null) {
    layoutId.toLayoutName()
      ?.let { layoutName ->
        preload(context, layoutId, layoutName, spec)
      }
  }

  private fun preload(
    context: Context?,
    @LayoutRes layoutId: Int,
    layoutName: String,
    spec: PreloadSpec?
  ) {

    runIfInitialized {

      val realContext = context ?: applicationContext

      // If there is no factory for the id, nothing is cached or scheduled.
      val creatorFactory = layoutId.toLayoutCreatorFactory() ?: return@runIfInitialized
      val creatingSpec = spec
      val creator = LazyLayoutCreator(creatorFactory, creatingSpec)

      val task = LayoutCreatorInvalidateRunnable {
        val startTime = System.currentTimeMillis()
        // runCatching catches any Throwable from the monitor or from creation, so nothing escapes
        // into the executor thread.
        kotlin
          .runCatching {
            monitor?.onPreload(layoutId, layoutName)
            creator.tryCreateView(UltimateInflaterContext.create(realContext))
          }
          .onSuccess {
            // Elapsed time is in milliseconds; for example, a start at 1000 and an end at 1045
            // report 45.
            monitor?.onPreloadSuccess(layoutId, layoutName, System.currentTimeMillis() - startTime)
          }
          .onFailure {
            // The failed creator is dropped from the cache before the error is reported.
            LayoutCacheManager.remove(layoutId, creator)
            monitor?.onPreloadError(layoutId, layoutName, it)
          }
      }
      // The task is registered with the creator before the creator is cached or the task is
      // submitted.
      creator.addOneShortInvalidateListener(task)

      // Caching happens before submission, so the creator is already in the creating cache when
      // its task runs.
      LayoutCacheManager.addToCreatingCache(realContext, layoutId, creator, creatingSpec)

      executor.execute(task)
    }
  }

  @JvmStatic
  fun relay(layoutName: String) {
    layoutName.toLayoutId()
      ?.let { layoutId ->
        relay(layoutId, layoutName)
      }
  }

  @JvmStatic
  fun relay(@LayoutRes layoutId: Int) {
    layoutId.toLayoutName()
      ?.let { layoutName ->
        relay(layoutId, layoutName)
      }
  }

  private fun relay(@LayoutRes layoutId: Int, layoutName: String) {

    runIfInitialized {

      // A null list means there is nothing to relay.
      val layoutCreators = LayoutCacheManager.getRelayLayoutCreatorList(layoutId) ?: return@runIfInitialized

      val tasks = mutableListOf<LayoutCreatorInvalidateRunnable>()
      for (creator in layoutCreators) {
        val task = LayoutCreatorInvalidateRunnable {
          val startTime = System.currentTimeMillis()
          kotlin
            .runCatching {
              monitor?.onRelay(layoutId, layoutName)
              // Relay always builds with the application context, not an activity.
              creator.tryCreateView(applicationContext)
            }
            .onSuccess {
              monitor?.onRelaySuccess(layoutId, layoutName, System.currentTimeMillis() - startTime)
            }
            .onFailure {
              LayoutCacheManager.remove(layoutId, creator)
              monitor?.onRelayError(layoutId, layoutName, it)
            }
        }
        creator.addOneShortInvalidateListener(task)
        tasks.add(task)
      }

      // All relay tasks run one after another in a single executor job
      val realTasks = if (tasks.isNotEmpty()) tasks else null
      realTasks?.let { relayTasks ->
        executor.execute {
          relayTasks.forEach { it.run() }
        }
      }
    }
  }

  @JvmStatic
  fun attachActivity(context: Context?, layoutName: String) {
    context?.let {
      layoutName.toLayoutId()?.let { layoutId ->
        attachActivity(it, layoutId, layoutName)
      }
    }
  }

  @JvmStatic
  fun attachActivity(context: Context?, @LayoutRes layoutId: Int) {
    context?.let {
      layoutId.toLayoutName()?.let { layoutName ->
        attachActivity(it, layoutId, layoutName)
      }
    }
  }

  private fun attachActivity(context: Context, @LayoutRes layoutId: Int, layoutName: String) {

    runIfInitialized {

      // This throws before any creator is fetched or any task is queued.
      requireNotNull(context.activity()) {
        "activityContext must be an Activity or a ContextWrapper which holds an Activity."
      }

      // Creators are looked up per context and layout id; a null result ends the call.
      val layoutCreators = LayoutCacheManager.getAttachActivityLayoutCreatorList(context, layoutId) ?: return@runIfInitialized

      val tasks = mutableListOf<LayoutCreatorInvalidateRunnable>()
      for (creator in layoutCreators) {
        val task = LayoutCreatorInvalidateRunnable {
          val startTime = System.currentTimeMillis()
          kotlin
            .runCatching {
              monitor?.onAttachActivity(layoutId, layoutName)
              creator.tryCreateView(context)
            }
            .onSuccess {
              monitor?.onAttachActivitySuccess(layoutId, layoutName, System.currentTimeMillis() - startTime)
            }
            .onFailure {
              LayoutCacheManager.remove(layoutId, creator)
              monitor?.onAttachActivityError(layoutId, layoutName, it)
            }
        }
        creator.addOneShortInvalidateListener(task)
        tasks.add(task)
      }

      // Unlike relay, each task is a separate executor job, so whether they run in parallel
      // depends on the executor.
      tasks.forEach { executor.execute(it) }
    }
  }
}
