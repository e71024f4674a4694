/*
 * Turns feedback server responses into UI models, and supplies built-in fallbacks for when no
 * response is used. The fallbacks are a fixed menu of categories and options, and a constant QR
 * payload. It also supplies the locale string for feedback requests. The public functions only
 * delegate to private builders. The builders replace each null response field with an empty string
 * or an empty list, so the models they produce carry no nulls. None of the functions share mutable
 * state, so they can be called in any order.
 */
package com.ss.android.ugc.aweme.tv.feedback.catalog

import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.feedback.model.FeedbackCategory
import com.ss.android.ugc.aweme.tv.feedback.model.FeedbackOption
import com.ss.android.ugc.aweme.tv.feedback.model.FeedbackPageModel
import com.ss.android.ugc.aweme.tv.feedback.model.FeedbackQrCode
import com.ss.android.ugc.aweme.tv.feedback.network.model.FeedbackOptionsResponse
import com.ss.android.ugc.aweme.tv.feedback.network.model.QrCodeResponse
import com.ss.android.ugc.aweme.tv.utils.UiHelper

/**
 * A singleton with no mutable fields; every result depends only on its arguments, the default
 * locale or string resources.
 */
object FeedbackCatalog {

    private val TAG = FeedbackRepository::class.toString()

    /**
     * Built once when the object is first used, then returned as the same instance by
     * getDefaultQrCode. It is the same kind of string that buildQrCode takes from qrCodeBytes, so
     * consumers can treat both sources alike.
     */
    private val DEFAULT_QR_CODE = FeedbackQrCode(
        "iVBORw0KGgoAAAANSUhEUgAAAQAAAAEAAQMAAABmvDolAAAABlBMVEX///8AAABVwtN+AAABkUlEQVR42uyYMXLEMAhFP7OFSx/BR9HRpKPpKD7Clio8/hlActazu20mZkwX+aUIAT583HHHHf82Zmo0IO8PckVmO54iASuAR0MqYu9F2niKBSTujzazCPWT5sGfQgIV3CauqeyIDJBW4jVHBcayIxFZ/1i8aXsrw74QJprlm16LjXL5yF2cWBwFYACkPZZeK4NaAn//tELtXlJ7pcDCjBpU3bdNFk5CUoIAFmlhK6bFULa7yAaAMsDdN6uABsWUrZowBCUHV03sRxjNw5gUom55v7DW1WHAIBUfHXv/2GxFt5fZm0EQJvXsa6bOoorTmUfAAD6Tmt5WOjT6ZyoAIAdJdv01P1u3JvawifFCQFAJZWFHv58ykMIIBXPgytOJp8Ly0lxggBi26D4vemj+NUkuQBw6ErhZoKim3liNGAcVa6lvq8MDeTPuLg4cV7MLit1ZowIiAcPqsXbs/l355AVFAHTqTC4oX5bekIDem+Z+uBvLLRow7CvxJUGseaUaMDhahqV3kyQEcMcdd/x5/AQAAP//GqXSaIjmy3gAAAAASUVORK5CYII="
    )

    /**
     * Only a delegate; the null handling and order-keeping rules are in buildOptions.
     */
    fun optionsFromResponse(response: FeedbackOptionsResponse): FeedbackPageModel =
        buildOptions(response)

    /**
     * Only a delegate; see buildQrCode for how a missing payload is handled.
     */
    fun qrCodeFromResponse(response: QrCodeResponse): FeedbackQrCode =
        buildQrCode(response)

    /**
     * Reads the default locale on every call rather than caching it, so a locale change after
     * startup is reflected in the next result.
     */
    fun getLocaleTag(): String = resolveLocaleTag()

    /**
     * Returns a newly built model on each call, with the display strings looked up again through
     * UiHelper.
     */
    fun getDefaultOptions(): FeedbackPageModel = defaultOptions()

    /**
     * Unlike getDefaultOptions, this returns the one shared instance created at initialization.
     */
    fun getDefaultQrCode(): FeedbackQrCode = DEFAULT_QR_CODE

    /**
     * Keeps the category order and the option order exactly as the response gives them, and does
     * no filtering or de-duplication. Example: a region with valueToDisplay "Search", a null
     * optionKey and a null optionList becomes FeedbackCategory(display = "Search", key = "",
     * options = empty list). Blank or repeated keys pass through unchanged.
     */
    private fun buildOptions(response: FeedbackOptionsResponse): FeedbackPageModel {
        // A null optionCategories gives a model with no categories, not the default menu; any
        // fallback has to be chosen by the caller.
        return FeedbackPageModel(
            response.optionCategories.orEmpty().map { region ->
                FeedbackCategory(
                    display = region.valueToDisplay.orEmpty(),
                    key = region.optionKey.orEmpty(),
                    options = region.optionList.orEmpty().map { item ->
                        FeedbackOption(
                            key = item.optionKey.orEmpty(),
                            display = item.valueToDisplay.orEmpty()
                        )
                    }
                )
            }
        )
    }

    /**
     * A null qrCodeBytes produces a FeedbackQrCode holding an empty string, not DEFAULT_QR_CODE. A
     * caller that wants the built-in code must call getDefaultQrCode itself.
     */
    private fun buildQrCode(response: QrCodeResponse): FeedbackQrCode =
        FeedbackQrCode(response.qrCodeBytes.orEmpty())

    // The Indonesian locale is reported as "in_ID" but the backend expects "id".
    private fun resolveLocaleTag(): String {
        // Uses the toString form of the current locale, which is language and country joined by an
        // underscore, for example "en_US".
        // (LocaleUtils, whose currentLocale this is, is not in the build yet: the default locale.)
        val locale = java.util.Locale.getDefault().toString()
        // Only the exact string "in_ID" is rewritten. For example, "en_US" is returned as is,
        // "in_ID" becomes "id", and a language-only "in" or a variant such as "in_ID_x" passes
        // through unchanged.
        return if (locale == "in_ID") "id" else locale
    }

    /**
     * Six categories holding 3, 4, 4, 5, 4 and 3 options, 23 in all. Keys are fixed literals,
     * while display text comes from string resources. Changing a key therefore changes the
     * identifier the model carries but not what is shown, and changing a resource changes only the
     * text.
     */
    private fun defaultOptions(): FeedbackPageModel {
        // The list order here is the order in which the model carries the categories and their
        // options.
        return FeedbackPageModel(
            categories = listOf(
                FeedbackCategory(
                    display = UiHelper.getStringById(R.string.tv_suggestions_online_header),
                    key = "submit_feedback_online",
                    options = listOf(
                        FeedbackOption(
                            display = UiHelper.getStringById(R.string.tv_suggestions_QR_desc),
                            key = "share_your_feedback"
                        ),
                        FeedbackOption(
                            display = UiHelper.getStringById(R.string.tv_suggestions_helper_desc),
                            key = "leave_your_suggestions"
                        ),
                        FeedbackOption(
                            display = UiHelper.getStringById(R.string.tv_suggestions_helper_body),
                            key = "enter_your_feedback"
                        )
                    )
                ),
                FeedbackCategory(
                    display = UiHelper.getStringById(R.string.tv_suggestions_app_header),
                    key = "app_isnt_working",
                    options = listOf(
                        FeedbackOption(
                            display = UiHelper.getStringById(R.string.tv_suggestions_app_network_desc),
                            key = "network_error"
                        ),
                        FeedbackOption(
                            display = UiHelper.getStringById(R.string.tv_suggestions_app_crashing_desc),
                            key = "app_is_crashing"
                        ),
                        FeedbackOption(
                            display = UiHelper.getStringById(R.string.tv_suggestions_app_freezing_desc),
                            key = "app_is_freezing"
                        ),
                        FeedbackOption(
                            display = UiHelper.getStringById(R.string.tv_suggestions_app_blackScreen_desc),
                            key = "seeing_a_black_screen"
                        )
                    )
                ),
                FeedbackCategory(
                    display = UiHelper.getStringById(R.string.tv_suggestions_accounts_header),
                    key = "accounts",
                    options = listOf(
                        FeedbackOption(
                            display = UiHelper.getStringById(R.string.tv_suggestions_accounts_qr_desc),
                            key = "cant_use_qr_code"
                        ),
                        FeedbackOption(
                            display = UiHelper.getStringById(R.string.tv_suggestions_accounts_code_desc),
                            key = "cant_use_activation_code"
                        ),
                        FeedbackOption(
                            display = UiHelper.getStringById(R.string.tv_suggestions_accounts_unexpected_desc),
                            key = "signed_out_unexpectedly"
                        ),
                        FeedbackOption(
                            display = UiHelper.getStringById(R.string.tv_suggestions_accounts_signOut_desc),
                            key = "cant_sign_out"
                        )
                    )
                ),
                FeedbackCategory(
                    display = UiHelper.getStringById(R.string.tv_suggestions_playback_header),
                    key = "video_playback",
                    options = listOf(
                        FeedbackOption(
                            display = UiHelper.getStringById(R.string.tv_suggestions_playback_notPlaying_desc),
                            key = "video_doesnt_play"
                        ),
                        FeedbackOption(
                            display = UiHelper.getStringById(R.string.tv_suggestions_playback_buffering_desc),
                            key = "video_is_buffering"
                        ),
                        FeedbackOption(
                            display = UiHelper.getStringById(R.string.tv_suggestions_playback_audio_desc),
                            key = "audio_not_working"
                        ),
                        FeedbackOption(
                            display = UiHelper.getStringById(R.string.tv_suggestions_playback_poorAudio_desc),
                            key = "poor_audio_quality"
                        ),
                        FeedbackOption(
                            display = UiHelper.getStringById(R.string.tv_suggestions_lowres_desc),
                            key = "low_resolution_video"
                        )
                    )
                ),
                FeedbackCategory(
                    display = UiHelper.getStringById(R.string.tv_suggestions_search_header),
                    key = "search",
                    options = listOf(
                        FeedbackOption(
                            display = UiHelper.getStringById(R.string.tv_suggestions_search_loading_desc),
                            key = "seach_page_wont_load"
                        ),
                        FeedbackOption(
                            display = UiHelper.getStringById(R.string.tv_suggestions_search_cantFind_desc),
                            key = "cant_find_searching_for"
                        ),
                        FeedbackOption(
                            display = UiHelper.getStringById(R.string.tv_suggestions_search_voice_desc),
                            key = "voice_search_isnt_working"
                        ),
                        FeedbackOption(
                            display = UiHelper.getStringById(R.string.tv_suggestions_search_results_desc),
                            key = "search_results_irrelevant"
                        )
                    )
                ),
                FeedbackCategory(
                    display = UiHelper.getStringById(R.string.tv_suggestions_casting_header),
                    key = "casting_from_device_to_tv",
                    options = listOf(
                        FeedbackOption(
                            display = UiHelper.getStringById(R.string.tv_suggestions_casting_wifi_desc),
                            key = "unable_to_detect_device_same_network"
                        ),
                        FeedbackOption(
                            display = UiHelper.getStringById(R.string.tv_suggestions_casting_connect_desc),
                            key = "cant_connect"
                        ),
                        FeedbackOption(
                            display = UiHelper.getStringById(R.string.tv_suggestions_casting_cast_desc),
                            key = "video_doesnt_cast"
                        )
                    )
                )
            )
        )
    }
}
