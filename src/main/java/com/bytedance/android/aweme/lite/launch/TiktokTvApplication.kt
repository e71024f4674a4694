/*
 * Drives the app's cold start and tracks its timing. Construction records boot timestamps on
 * several clocks and opens launch metrics. attachBaseContext builds the Dagger component and the
 * service Graph, injects the application and installs the crash handler. onCreate sets up the app
 * context, Keva and Lego, then runs or registers early tasks and registers and commits the main
 * startup task batch; kids mode changes which tasks are registered and adds activity hooks. Later,
 * onTrimMemory hands memory-trim work to Lego, but only on the main thread, whose id is looked up
 * once and cached.
 */
package com.bytedance.android.aweme.lite.launch

import com.ss.android.ugc.aweme.tv.reprot.SyncReportTask
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.SystemClock
import androidx.multidex.MultiDexApplication
import com.bytedance.android.aweme.lite.di.AppModule
import com.bytedance.android.aweme.lite.di.ContextModule
import com.bytedance.android.aweme.lite.di.DaggerAppComponent
import com.bytedance.ies.ugc.appcontext.AppLifecycle
import com.bytedance.ies.ugc.statisticlogger.SessionChangeEvent
import com.bytedance.ies.ugc.statisticlogger.SessionTracker
import com.ss.android.ugc.aweme.ActivityHooks
import com.ss.android.ugc.aweme.app.ProcessHelper
import com.ss.android.ugc.aweme.app.startup.AppInitializer
import com.ss.android.ugc.aweme.kidsmode.task.InitKidsSettingsTask
import com.ss.android.ugc.aweme.launcher.initializer.preload.PreloadCookieTask
import com.ss.android.ugc.aweme.launcher.task.ABMockSDKTask
import com.ss.android.ugc.aweme.launcher.task.ABTestSDKTask
import com.ss.android.ugc.aweme.launcher.task.ALogInitTask
import com.ss.android.ugc.aweme.launcher.task.CrashHandlerInit
import com.ss.android.ugc.aweme.launcher.task.DuplicatedDIDFixTask
import com.ss.android.ugc.aweme.launcher.task.FetchAllSettingTask
import com.ss.android.ugc.aweme.launcher.task.InitABTask
import com.ss.android.ugc.aweme.launcher.task.InitAccountTask
import com.ss.android.ugc.aweme.launcher.task.InitAppHookTask
import com.ss.android.ugc.aweme.launcher.task.InitFramework
import com.ss.android.ugc.aweme.launcher.task.InitNightModeTask
import com.ss.android.ugc.aweme.launcher.task.InitPumbaaTask
import com.ss.android.ugc.aweme.launcher.task.JacocoTask
import com.ss.android.ugc.aweme.launcher.task.JatoInitTask
import com.ss.android.ugc.aweme.launcher.task.RegisterFundamentalPerfListenerTask
import com.ss.android.ugc.aweme.launcher.task.RenderOptTask
import com.ss.android.ugc.aweme.launcher.task.RxJavaInitTask
import com.ss.android.ugc.aweme.launcher.task.SettingsReaderInitTask
import com.ss.android.ugc.aweme.launcher.task.SnapBoostTask
import com.ss.android.ugc.aweme.launcher.task.SysOptimizerTask
import com.ss.android.ugc.aweme.launcher.task.TaskManagerInitTask
import com.ss.android.ugc.aweme.launcher.task.account.VerifyInterceptorTask
import com.ss.android.ugc.aweme.launcher.task.sysopt.SysMemOptBackGroundTask
import com.ss.android.ugc.aweme.launcher.task.sysopt.SysMemOptBootFinishTask
import com.ss.android.ugc.aweme.lego.LegoManager
import com.ss.android.ugc.aweme.lego.LegoTask
import com.ss.android.ugc.aweme.legoImp.task.FontTask
import com.ss.android.ugc.aweme.legoImp.task.InitApmTask
import com.ss.android.ugc.aweme.legoImp.task.ObserveDeviceRegister
import com.ss.android.ugc.aweme.legoImp.task.OnCreateOptStoreValueTask
import com.ss.android.ugc.aweme.legoImp.task.PreloadInstanceOnAttachTask
import com.ss.android.ugc.aweme.legoImp.task.StartupDeteriorationTask
import com.ss.android.ugc.aweme.legoImp.task.StorageTask
import com.ss.android.ugc.aweme.legoImp.task.TrimMemoryTask
import com.ss.android.ugc.aweme.net.debug.MockAccountTask
import com.ss.android.ugc.aweme.tv.AppRuntimeState
import com.ss.android.ugc.aweme.tv.exp.NetworkStateFixExp
import com.ss.android.ugc.aweme.tv.exp.OnCreateOptExp
import com.ss.android.ugc.aweme.tv.exp.StartupOptExp
import com.ss.android.ugc.aweme.tv.exp.perf.BoosterAndRenderOptExp
import com.ss.android.ugc.aweme.tv.feed.preload.PreloadTaskFactory
import com.ss.android.ugc.aweme.tv.feed.preload.task.FeedCacheCleanupTask
import com.ss.android.ugc.aweme.tv.perf.Hippo
import com.ss.android.ugc.aweme.tv.perf.beginTiming
import com.ss.android.ugc.aweme.tv.perf.cpu.CpuMonitor
import com.ss.android.ugc.aweme.tv.perf.metrics.sources.ApplicationStageMetrics
import com.ss.android.ugc.aweme.tv.perf.stat.BootTimings
import com.ss.android.ugc.aweme.tv.perf.stat.LaunchMetrics
import com.ss.android.ugc.aweme.tv.perf.stat.ProcStatReader
import com.ss.android.ugc.aweme.tv.perf.stat.SceneReporter
import com.ss.android.ugc.aweme.tv.splash.CopySplashVideoTask
import com.ss.android.ugc.aweme.tv.splash.LottieInitTask
import com.ss.android.ugc.aweme.tv.task.FileHelperInitTask
import com.ss.android.ugc.aweme.tv.task.MultiAccountStartupTask
import com.ss.android.ugc.aweme.tv.task.TvAgeGateUpgradeTask
import com.ss.android.ugc.aweme.tv.task.TvFixTransactionTooLargeException
import com.ss.android.ugc.aweme.tv.task.TvGoogleReferralTask
import com.ss.android.ugc.aweme.tv.task.TvInitWranglerTask
import com.ss.android.ugc.aweme.tv.task.TvPerformanceInitTask
import com.ss.android.ugc.aweme.tv.task.TvPlayerKitInitTask
import com.ss.android.ugc.aweme.tv.task.TvVideoCachePreloadInitTask
import com.ss.android.ugc.aweme.tv.task.UpgradeUserTask
import com.ss.android.ugc.aweme.utils.ActivityStack
import com.ss.android.ugc.aweme.utils.LegoTaskHelper
import com.ss.android.ugc.graph.DefaultContributor
import com.ss.android.ugc.graph.Graph
import com.ss.android.ugc.kidsmode.childmode.KidsModeHelper
import com.tiktok.tv.legacy.CommonParamsInitTask
import com.tiktok.tv.legacy.StartupMonitor
import com.tiktok.tv.legacy.keva.KevaInit
import com.tiktok.tv.legacy.net.NetworkHelper
import com.tiktok.tv.legacy.task.DrawablePreloadTask
import com.tiktok.tv.legacy.task.FeedCacheFetchTask
import com.tiktok.tv.legacy.task.FrescoTask
import com.tiktok.tv.legacy.task.HippoAntiDeterioration
import com.tiktok.tv.legacy.task.InitCommonUtilsTask
import com.tiktok.tv.legacy.task.InitFluencyTask
import com.tiktok.tv.legacy.task.InitI18nConfig
import com.tiktok.tv.legacy.task.InitNetworkStateTask
import com.tiktok.tv.legacy.task.InitTTNetTask
import com.tiktok.tv.legacy.task.InitTaskManager
import com.tiktok.tv.legacy.task.LibrarianInitTask
import com.tiktok.tv.legacy.task.NpthAsyncTask
import com.tiktok.tv.legacy.task.NpthTask
import com.tiktok.tv.legacy.task.PerformanceHelperTask
import com.tiktok.tv.legacy.task.PreClassLoadTask
import com.tiktok.tv.legacy.task.ResetTTNetworkStateIndexTask
import com.tiktok.tv.legacy.task.StatisticLoggerInitTask
import com.tiktok.tv.legacy.task.ThreadPoolInjectTask
import com.tiktok.tv.legacy.task.TokenSdkTask

class TiktokTvApplication : MultiDexApplication() {
    /**
     * The init block runs during construction, before attachBaseContext, so these are the earliest
     * timestamps taken. Three clocks are read: uptimeMillis excludes deep sleep, currentTimeMillis
     * is wall-clock time, and elapsedRealtime includes sleep.
     */
    init {
        SceneReporter.startSceneReporting()
        BootTimings.appStartUptimeMillis = SystemClock.uptimeMillis()
        BootTimings.appStartEpochMillis = System.currentTimeMillis()
        BootTimings.appStartElapsedMillis = SystemClock.elapsedRealtime()
        BootTimings.processStartTime = ProcStatReader.getProcessStartTime()
        // The offset is derived from the process start time just read, so processStartTime must be
        // assigned first.
        BootTimings.processStartOffset =
            BootTimings.computeStartOffset(BootTimings.processStartTime)
        CpuMonitor.start()
        // Boot cost message is built but not emitted
        "App boot cost: ${BootTimings.appStartElapsedMillis - BootTimings.processStartTime}ms"
        SceneReporter.captureFeedMetrics()
        // Every metric mark uses a safe call, so if SceneReporter has no metric object the mark is
        // skipped silently. This mark and the one at the end of the block bracket construction.
        SceneReporter.getFeedTotalMetric()?.mark("cold_boot_application_init_duration")
        SceneReporter.getColdStartupMetric()?.mark("cold_boot_application_attach_to_main_focus_change")
        // Two launch timings open here. One uses the imported beginTiming extension and the other
        // uses startTiming; neither is ended in this class.
        LaunchMetrics.getInstance()
            .beginTiming(LaunchMetrics.LaunchMetric.APPLICATION_ONCREATE_TO_SPLASH_VISIBLE.value)
        LaunchMetrics.getInstance()
            .startTiming(LaunchMetrics.LaunchMetric.APP_LAUNCH_TO_FEED_MEASURED.value)
        try {
            // Any exception from setting the network flags is printed and swallowed, so
            // construction and startup continue.
            NetworkHelper.setFlags(4082)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        SceneReporter.getFeedTotalMetric()?.mark("cold_boot_application_init_to_attach")
    }

    /**
     * Metric stages and a timestamp are taken before super.attachBaseContext. The DI graph is
     * built only after super, so the modules that receive this already see an attached base
     * context.
     */
    public override fun attachBaseContext(context: Context) {
        ApplicationStageMetrics.onAttachStart()
        Hippo.applicationStart()
        SceneReporter.getFeedTotalMetric()?.mark("cold_boot_application_attach_duration")
        BootTimings.attachElapsedMillis = SystemClock.elapsedRealtime()
        super.attachBaseContext(context)
        AppRuntimeState.timestamp = System.currentTimeMillis()
        val appComponent = DaggerAppComponent.builder().application(this)
            .appModule(AppModule(this))
            .contextModule(ContextModule(this))
            .build()
        // The Graph is given the component before inject(this) runs.
        Graph.Builder().setComponent(appComponent)
            .contributor(DefaultContributor())
            .build()
        appComponent.inject(this)
        // The crash handler is installed only after the graph and injection are in place, near the
        // end of attach, just before the stage metrics close.
        CrashHandlerInit.setupCrashHandler()
        SceneReporter.getFeedTotalMetric()?.mark("cold_boot_application_attach_to_create")
        ApplicationStageMetrics.onAttachEnd()
    }

    /**
     * The onCreate stage is bracketed by ApplicationStageMetrics start and end calls.
     */
    override fun onCreate() {
        ApplicationStageMetrics.onCreateStart()
        super.onCreate()
        SceneReporter.getFeedTotalMetric()?.mark("cold_boot_application_create_duration")
        // The logger is registered first, so it receives callbacks for every activity created
        // after this point.
        registerActivityLifecycleCallbacks(ActivityLifecycleLogger(this))
        // The app context, Keva and Lego are initialised in this order before any LegoManager
        // registrar is created below. LibrarianInitTask then runs directly on the calling thread.
        AppInitializer.initAppContext(this)
        KevaInit.init(this)
        AppInitializer.initLego(this)
        LibrarianInitTask().run(this)
        // With the experiment on, the early tasks are registered and committed to Lego, and the
        // A/B work is split into ABMockSDKTask and ABTestSDKTask. With it off, the tasks run
        // inline with this, and InitABTask takes the place of both A/B tasks.
        if (OnCreateOptExp.isOnCreateOptEnabled) {
            val registrar = LegoManager.createRegistrar()
            registrar.register(NpthTask())
            registrar.register(HippoAntiDeterioration())
            registrar.register(InitTTNetTask())
            registrar.register(ABMockSDKTask())
            registrar.register(ABTestSDKTask())
            registrar.commit()
        } else {
            NpthTask().run(this)
            HippoAntiDeterioration().run(this)
            InitTTNetTask().run(this)
            InitABTask().run(this)
        }
        // Kids mode is read once. The same value picks the task set in initLaunchTasks and decides
        // whether the activity hooks and the activity stack are registered.
        val kidsMode = KidsModeHelper.isKidsMode()
        initLaunchTasks(kidsMode)
        if (kidsMode) {
            registerActivityHooks()
            registerActivityStack()
        }
        SceneReporter.getFeedTotalMetric()?.mark("cold_boot_application_to_main")
        Hippo.applicationEnd()
        ApplicationStageMetrics.onCreateEnd()
    }

    /**
     * Tasks are only collected on one registrar until commit() at the end. The FrescoTask instance
     * is kept in a local so it can be waited on or run after the commit.
     */
    private fun initLaunchTasks(isChildrenMode: Boolean) {
        val task = FrescoTask()
        val registrar = LegoManager.createRegistrar()
        // This cached flag picks the registration branch, but the wait-or-run choice after commit
        // reads StartupOptExp.isTasksOptimizeEnabled again.
        val isTasksOptimizeEnabled = StartupOptExp.isTasksOptimizeEnabled
        registrar.register(task)
        registrar.register(RxJavaInitTask())
        // BoosterAndRenderOptExp is checked twice: here for SnapBoostTask and near the end for
        // RenderOptTask.
        if (BoosterAndRenderOptExp.isEnabled()) {
            registrar.register(SnapBoostTask())
        }
        if (isTasksOptimizeEnabled) {
            // With optimization on, TvPlayerKitInitTask and CopySplashVideoTask go through
            // LegoTaskHelper with a name key: the class name for one and logTag for the other.
            // PreClassLoadTask is added too. With optimization off, only TvPlayerKitInitTask is
            // registered, directly.
            LegoTaskHelper.registerTask(
                registrar,
                TvPlayerKitInitTask(),
                TvPlayerKitInitTask::class.java.name
            )
            LegoTaskHelper.registerTask(
                registrar,
                CopySplashVideoTask(),
                CopySplashVideoTask.logTag
            )
            registrar.register(PreClassLoadTask())
        } else {
            registrar.register(TvPlayerKitInitTask())
        }
        // InitNetworkStateTask is registered only when the network-state fix experiment is
        // enabled.
        if (NetworkStateFixExp.isNetworkStateFixEnabled()) {
            registrar.register(InitNetworkStateTask())
        }
        registrar.register(ALogInitTask())
        registrar.register(JatoInitTask())
        registrar.register(RegisterFundamentalPerfListenerTask())
        registrar.register(DrawablePreloadTask())
        registrar.register(ResetTTNetworkStateIndexTask())
        registrar.register(PreloadInstanceOnAttachTask())
        registrar.register(VerifyInterceptorTask())
        registrar.register(SettingsReaderInitTask())
        registrar.register(FetchAllSettingTask())
        registrar.register(InitI18nConfig())
        registrar.register(InitNightModeTask())
        registrar.register(PreloadCookieTask())
        registrar.register(InitAccountTask())
        registrar.register(InitTaskManager())
        registrar.register(FontTask())
        registrar.register(InitFluencyTask())
        registrar.register(TokenSdkTask())
        registrar.register(NpthAsyncTask())
        registrar.register(FileHelperInitTask())
        registrar.register(ObserveDeviceRegister())
        registrar.register(ThreadPoolInjectTask())
        registrar.register(StatisticLoggerInitTask())
        registrar.register(CommonParamsInitTask())
        registrar.register(InitAppHookTask())
        registrar.register(StorageTask())
        registrar.register(TvVideoCachePreloadInitTask())
        registrar.register(TvPerformanceInitTask())
        registrar.register(UpgradeUserTask())
        registrar.register(MultiAccountStartupTask())
        registrar.register(TvAgeGateUpgradeTask())
        registrar.register(InitPumbaaTask())
        registrar.register(TvFixTransactionTooLargeException())
        registrar.register(FeedCacheFetchTask())
        registrar.register(FeedCacheCleanupTask())
        registrar.register(SysMemOptBackGroundTask())
        registrar.register(SysMemOptBootFinishTask())
        registrar.register(SysOptimizerTask())
        registrar.register(JacocoTask())
        registrar.register(InitApmTask())
        registrar.register(LottieInitTask())
        registrar.register(OnCreateOptStoreValueTask())
        registrar.register(StartupDeteriorationTask())
        registrar.register(DuplicatedDIDFixTask())
        if (BoosterAndRenderOptExp.isEnabled()) {
            registrar.register(RenderOptTask())
        }
        // Kids mode registers only InitKidsSettingsTask. Otherwise eight tasks are registered,
        // including the preload task built by PreloadTaskFactory and SyncReportTask.
        if (isChildrenMode) {
            registrar.register(InitKidsSettingsTask())
        } else {
            registrar.register(PerformanceHelperTask())
            registrar.register(TvInitWranglerTask())
            registrar.register(InitCommonUtilsTask())
            registrar.register(InitFramework())
            registrar.register(TaskManagerInitTask())
            registrar.register(PreloadTaskFactory.createPreloadTask())
            registrar.register(TvGoogleReferralTask())
            // fills the report reasons (and categories) the report dialogs read when they open
            registrar.register(SyncReportTask())
        }
        // MockAccountTask is registered in both modes, after the mode-specific tasks.
        registrar.register(MockAccountTask())
        // With the optimization flag on, the code then waits on FrescoTask through waitForThread;
        // otherwise the same instance is passed to LegoManager.runNow.
        registrar.commit()
        if (StartupOptExp.isTasksOptimizeEnabled) {
            task.waitForThread()
        } else {
            LegoManager.runNow(task)
        }
        // The session-event subscription is made once per call. onCreate is the only caller shown.
        registerStatisticLogger()
    }

    /**
     * Called only in kids mode, from onCreate.
     */
    private fun registerActivityStack() {
        registerActivityLifecycleCallbacks(ActivityStack.lifecycleCallbacks)
    }

    /**
     * super.onTrimMemory always runs. The trim task is built and committed through an immediate
     * registrar only when the callback arrives on the main thread, and it carries the level
     * unchanged.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        if (isMainThread()) {
            val task: LegoTask = TrimMemoryTask(level)
            LegoManager.createImmediateRegistrar().register(task).commit()
        }
    }

    /**
     * mainThreadId uses -1 to mean not yet fetched, and the first call fills it from
     * ProcessHelper. For example, with a cached id of 2, a call from thread 57 returns false.
     */
    private fun isMainThread(): Boolean {
        if (mainThreadId == -1L) {
            mainThreadId = ProcessHelper.getMainThreadId(this)
        }
        return mainThreadId == Thread.currentThread().id
    }

    companion object {
        /**
         * Subscribe results are discarded, and CheckResult suppresses the lint warning for that.
         * The shown code never disposes these subscriptions.
         */
        @SuppressLint("CheckResult")
        private fun registerActivityHooks() {
            AppLifecycle.activityCreatedEvents()
                .subscribe { activity: Activity -> attachActivityHook(activity) }
            AppLifecycle.activityDestroyedEvents()
                .subscribe { activity: Activity -> detachActivityHook(activity) }
        }

        private fun attachActivityHook(activity: Activity) {
            ActivityHooks.attach(activity)
        }

        private fun detachActivityHook(activity: Activity) {
            ActivityHooks.detach(activity)
        }

        /**
         * Each session change event is forwarded unchanged to StartupMonitor.
         */
        private fun attachStatisticHook(event: SessionChangeEvent) {
            StartupMonitor.onStatisticEvent(event)
        }

        @SuppressLint("CheckResult")
        private fun registerStatisticLogger() {
            SessionTracker.getSessionEvents()
                .subscribe { event: SessionChangeEvent -> attachStatisticHook(event) }
        }
    }

    /**
     * This sentinel value is assigned during construction. The init block above runs first but
     * does not read it.
     */
    private var mainThreadId = -1L
}
