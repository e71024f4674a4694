/*
 * Wraps FeedbackApi calls that load feedback categories, submit feedback and load a QR code, and
 * turns the responses into UI models through FeedbackCatalog. Submission and QR requests first get
 * DeviceInfo from DeviceInfoProvider and pass its fields to the API in a fixed order. Every chain
 * applies RetrofitServiceFactory.schedulers(). Loading options or the QR code replaces any error
 * with FeedbackCatalog defaults, while submission lets errors reach the subscriber.
 */
package com.ss.android.ugc.aweme.tv.feedback.catalog

import com.ss.android.ugc.aweme.tv.feedback.model.FeedbackPageModel
import com.ss.android.ugc.aweme.tv.feedback.model.FeedbackQrCode
import com.ss.android.ugc.aweme.tv.feedback.model.SubmittableFeedback
import com.ss.android.ugc.aweme.tv.feedback.network.FeedbackApi
import com.ss.android.ugc.aweme.tv.feedback.network.model.FeedbackOptionsResponse
import com.ss.android.ugc.aweme.tv.feedback.network.model.QrCodeResponse
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import io.reactivex.Observable
import javax.inject.Provider

/**
 * 意见反馈数据封装
 */
class FeedbackRepository(
    private val apiProvider: Provider<FeedbackApi>,
) {
    /**
     * 意见反馈分类项状态查询
     */
    fun loadFeedbackOptions(): Observable<FeedbackPageModel> {
        // optionsFallback maps any Throwable to FeedbackCatalog.getDefaultOptions().
        return apiProvider.get().fetchFeedbackOptions(FeedbackCatalog.getLocaleTag())
            .compose(RetrofitServiceFactory.schedulers())
            .map(::toOptionsModel)
            .onErrorReturn(::optionsFallback)
    }

    /**
     * Runs after the schedulers are composed, so the conversion happens on whatever thread that
     * transformer sets for downstream work.
     */
    private fun toOptionsModel(res: FeedbackOptionsResponse): FeedbackPageModel =
        FeedbackCatalog.optionsFromResponse(res)

    /**
     * The error is discarded, so the caller cannot tell a fallback from a real response.
     */
    private fun optionsFallback(err: Throwable): FeedbackPageModel =
        FeedbackCatalog.getDefaultOptions()

    /**
     * 意见反馈提交
     */
    fun submitFeedback(feedback: SubmittableFeedback): Observable<Unit> {
        // There is no onErrorReturn here, so a failure to get device info or to post reaches the
        // caller; the API instance is fetched from the provider on each call.
        return DeviceInfoProvider.getDeviceInfo()
            .flatMap { info -> sendFeedbackRequest(feedback, info) }
            .compose(RetrofitServiceFactory.schedulers())
    }

    /**
     * Arguments must follow postFeedback's order: content, then userId to deviceName.
     */
    private fun sendFeedbackRequest(feedback: SubmittableFeedback, info: DeviceInfo) =
        apiProvider.get().postFeedback(
            feedback.content,
            info.userId,
            info.deviceId,
            info.appLanguage,
            info.appId,
            info.appChannel,
            info.osVersion,
            info.deviceName,
        )

    /**
     * 意见反馈二维码生成
     */
    fun loadQrCode(): Observable<FeedbackQrCode> {
        // onErrorReturn comes after map, so failures from device info, the request or the
        // conversion all yield the default QR code.
        return DeviceInfoProvider.getDeviceInfo()
            .flatMap(::requestQrCode)
            .compose(RetrofitServiceFactory.schedulers())
            .map(::toQrCodeModel)
            .onErrorReturn(::qrCodeFallback)
    }

    /**
     * Same userId to deviceName order as sendFeedbackRequest, without content.
     */
    private fun requestQrCode(info: DeviceInfo) =
        apiProvider.get().fetchQrCode(
            info.userId,
            info.deviceId,
            info.appLanguage,
            info.appId,
            info.appChannel,
            info.osVersion,
            info.deviceName,
        )

    private fun toQrCodeModel(res: QrCodeResponse): FeedbackQrCode =
        FeedbackCatalog.qrCodeFromResponse(res)

    /**
     * Every failure, whatever its cause, yields FeedbackCatalog.getDefaultQrCode().
     */
    private fun qrCodeFallback(err: Throwable): FeedbackQrCode =
        FeedbackCatalog.getDefaultQrCode()
}
