/*
 * Builds, once per process, the list of experiments the debug panel can mock by loading each
 * listed class by name through reflection and reading its annotations. getABMockModel caches the
 * result of passing every name through toModel, which turns one class into an ABMockModel or drops
 * it. A class is dropped when it cannot be loaded or carries neither key annotation, so the list
 * keeps the order of EXPERIMENT_CLASSES with those gaps left out.
 */
package com.bytedance.ies.abmock.debugtool

import com.bytedance.ies.abmock.a.a_2
import com.bytedance.ies.abmock.a.b_2
import com.bytedance.ies.abmock.annotation.ABKey
import com.bytedance.ies.abmock.annotation.Group

/**
 * The experiments the debug panel can mock (read by reflection from the settings panel). Each
 * experiment class carries its key (a_2 or ABKey) and marks its group values (b_2 or Group); the
 * value type is the type of those fields. Classes missing from the build are skipped.
 */
object ABToolManager {

    /** One experiment: its key, its class and the type of its values ("boolean", "int", ...). */
    class ABMockModel(
        private val abKey: String,
        private val className: String,
        private val filedTypeName: String
    ) {
        fun getAbKey() = abKey
        fun getClassName() = className
        /**
         * Holds a Class.getName form: a primitive group field gives "boolean" or "int", while a
         * boxed or object field gives the full name, such as "java.lang.Integer" or
         * "java.lang.String".
         */
        fun getFiledTypeName() = filedTypeName
    }

    /** The annotated experiment classes of the app. */
    private val EXPERIMENT_CLASSES = listOf(
        "com.ss.android.ugc.aweme.buildconfigdiff.NewUserJourneyOptimizeExperiment",
        "com.ss.android.ugc.aweme.buildconfigdiff.NewUserSwipeUpOptimizeExperiment",
        "com.ss.android.ugc.aweme.buildconfigdiff.RessoAnchorExistedUserExperiment",
        "com.ss.android.ugc.aweme.buildconfigdiff.RessoAnchorNewUserExperiment",
        "com.ss.android.ugc.aweme.commerce.service.ab.CommerceBulletExperiment",
        "com.ss.android.ugc.aweme.experiment.BackRefreshExperiment",
        "com.ss.android.ugc.aweme.experiment.DownloadMaskExperiment",
        "com.ss.android.ugc.aweme.experiment.DownloadNewStyleExperiment",
        "com.ss.android.ugc.aweme.experiment.DynamicCoverOptimizeExperiment",
        "com.ss.android.ugc.aweme.experiment.EnableFriendsEnhanceFollowBackExperiment",
        "com.ss.android.ugc.aweme.experiment.EnablePrivacyReminderExperiment",
        "com.ss.android.ugc.aweme.experiment.EnablePushGuideExperiment",
        "com.ss.android.ugc.aweme.experiment.EnableSettingDiskManagerExperiment",
        "com.ss.android.ugc.aweme.experiment.FanFollowingListRecommendExperiemnt",
        "com.ss.android.ugc.aweme.experiment.FullScreenReadAdaptionExperiment",
        "com.ss.android.ugc.aweme.experiment.IsRecommendItemShowMoreInfoExperiment",
        "com.ss.android.ugc.aweme.experiment.MuteDownloadForJapanExperiment",
        "com.ss.android.ugc.aweme.experiment.PeopleInterestdInExperimentMT",
        "com.ss.android.ugc.aweme.experiment.ShowRemarkIconStyleExperiemnt",
        "com.ss.android.ugc.aweme.experiment.StopAnimWhenInvisibleExperiment",
        "com.ss.android.ugc.aweme.experiment.UnLoginDiggExperiment",
        "com.ss.android.ugc.aweme.experiment.UseRecyclerPartialUpdateExperiment",
        "com.ss.android.ugc.aweme.feed.experiment.ShareButtonStyleExperiment",
        "com.ss.android.ugc.aweme.feed.experiment.ShareGuideThresholdExperiment",
        "com.ss.android.ugc.aweme.feed.experiment.VideoInteractionExperiment",
        "com.ss.android.ugc.aweme.main.experiment.ReleaseWindowBackgroundExperiment",
        "com.ss.android.ugc.aweme.notice.api.ab.DelayInitExperiment",
        "com.ss.android.ugc.aweme.notice.api.ws.WSopenAB",
        "com.ss.android.ugc.aweme.notice.api.ws.WsAsyncGeckoAB",
        "com.ss.android.ugc.aweme.optimize.PerformanceAB",
        "com.ss.android.ugc.aweme.setting.AsyncSettingsExperiment",
        "com.ss.android.ugc.aweme.setting.UseNewInsAuthSwitch",
        "com.ss.android.ugc.aweme.share.libra.AdFeedbackOptimize",
        "com.ss.android.ugc.aweme.share.libra.CloseClientWatermarkExperiment",
        "com.ss.android.ugc.aweme.share.libra.FacebookUrlShareExperiment",
        "com.ss.android.ugc.aweme.share.libra.LongVideoDownloadOptimize",
        "com.ss.android.ugc.aweme.share.libra.MTEndWatermarkExperiment",
        "com.ss.android.ugc.aweme.share.libra.NonStandardAdPostExperiment",
        "com.ss.android.ugc.aweme.share.libra.WhatsppShareTypeExperiment",
        "com.ss.android.ugc.aweme.tv.exp.AutoDismissTutorialExperiment",
        "com.ss.android.ugc.aweme.tv.exp.BubbleBackgroundExpriment",
        "com.ss.android.ugc.aweme.tv.exp.CloseAutoPlayExperiment",
        "com.ss.android.ugc.aweme.tv.exp.ConsumptionDrivenTutorialExperiment",
        "com.ss.android.ugc.aweme.tv.exp.DiscoverOptExperiment",
        "com.ss.android.ugc.aweme.tv.exp.DiscoverScreenExperiment",
        "com.ss.android.ugc.aweme.tv.exp.LikeOptExperiment",
        "com.ss.android.ugc.aweme.tv.exp.NewUIModePhase1Exp",
        "com.ss.android.ugc.aweme.tv.exp.ProfilePageOptimizationsExperiment",
        "com.ss.android.ugc.aweme.tv.exp.TvCommentBubbleExperiment",
        "com.ss.android.ugc.aweme.tv.exp.UnLoginFollowNewUIExp",
        "com.ss.android.ugc.aweme.tv.feed.player.video.preload.experiment.PlayerAbMedialoaderGoogleDnsHostExp",
        "com.ss.android.ugc.aweme.tv.feed.player.video.preload.experiment.PlayerAbMedialoaderOwnDnsHostExp",
        "com.tiktok.tv.legacy.ab.ApiLibraExperiment",
        "com.tiktok.tv.legacy.ab.DisableLogFrequencyControlExperiment",
        "com.tiktok.tv.legacy.ab.SatanStackAB",
        "com.tiktok.tv.legacy.ab.SwitchToHttpsExperiment",
        "com.tiktok.tv.legacy.image.ABFrescoCacheKeyWithoutHost",
        "com.tiktok.tv.legacy.image.experiment.CommentFrescoOptExperiment",
        "com.tiktok.tv.legacy.image.experiment.ImageCropConfigExperiment",
        "com.tiktok.tv.legacy.image.experiment.ImageFetcherExperiment"
    )

    @Volatile
    private var models: List<ABMockModel>? = null

    fun getABMockModel(): List<ABMockModel> {
        // A stored list is returned as it is, even an empty one from a build where no listed class
        // loaded; the classes are not looked up again.
        models?.let { return it }
        val list = EXPERIMENT_CLASSES.mapNotNull { toModel(it) }
        // There is no lock: two first calls that race may each build a list, and the later write
        // stays, with both built from the same class names.
        models = list
        return list
    }

    private fun toModel(className: String): ABMockModel? {
        val cls = try {
            // Class.forName with one argument also runs the class's static initializer, so an
            // error there, like a missing class or a linkage error, lands in the catch below as a
            // Throwable and the experiment is skipped.
            Class.forName(className)
        } catch (e: Throwable) {
            return null
        }
        // The a member of a_2 wins when both annotations are present; ABKey's key is read only
        // when a_2 is absent, and with neither annotation the class yields no model.
        val key = cls.getAnnotation(a_2::class.java)?.a
            ?: cls.getAnnotation(ABKey::class.java)?.key
            ?: return null
        // declaredFields covers only fields declared on this class, not inherited ones, and comes
        // in no order the JVM fixes, so with several group-marked fields of different types the
        // chosen type is not decided by source order.
        val groupField = cls.declaredFields.firstOrNull {
            it.isAnnotationPresent(b_2::class.java) || it.isAnnotationPresent(Group::class.java)
        }
        // A class with a key but no marked field is listed as a boolean experiment; for example, a
        // marked field typed Int gives "int" instead.
        val typeName = groupField?.type?.name ?: "boolean"
        return ABMockModel(key, className, typeName)
    }
}
