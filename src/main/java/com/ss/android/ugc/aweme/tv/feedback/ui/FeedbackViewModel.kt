/*
 * Drives the TV feedback screen. It loads the category page and a QR image from the repository,
 * tracks which category or quick option has focus, keeps the freeform text and submits it. Results
 * reach the UI through LiveData fields, and one-shot close, submit and reset signals go through
 * SingleLiveEvent fields. Every Rx subscription goes into one CompositeDisposable, which
 * clearState() empties. A flag guards clearState(), so dismiss() followed by onCleared() tears
 * down once, until markNotCleared() re-arms it.
 */
package com.ss.android.ugc.aweme.tv.feedback.ui

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.feedback.catalog.FeedbackRepository
import com.ss.android.ugc.aweme.tv.feedback.model.FeedbackCategory
import com.ss.android.ugc.aweme.tv.feedback.model.FeedbackOption
import com.ss.android.ugc.aweme.tv.feedback.model.FeedbackPageModel
import com.ss.android.ugc.aweme.tv.feedback.model.SubmittableFeedback
import com.ss.android.ugc.aweme.tv.feedback.ui.FeedbackFocusTarget.CATEGORY
import com.ss.android.ugc.aweme.tv.feedback.ui.FeedbackFocusTarget.NO_FOCUS
import com.ss.android.ugc.aweme.tv.feedback.ui.FeedbackFocusTarget.QUICK_OPTION
import com.ss.android.ugc.aweme.tv.feedback.ui.FeedbackFocusTarget.SUBMIT_FREEFORM
import com.ss.android.ugc.aweme.tv.feedback.ui.FeedbackFocusTarget.SUBMIT_ONLINE_OPTION
import com.ss.android.ugc.aweme.tv.utils.SingleLiveEvent
import com.ss.android.ugc.aweme.tv.utils.TvUtils
import com.google.android.gms.common.util.Base64Utils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean

class FeedbackViewModel(
    private val repository: FeedbackRepository,
    application: Application
) : AndroidViewModel(application) {
    private val disposables = CompositeDisposable()

    private val categories_ = MutableLiveData<FeedbackPageModel>()
    val categories: LiveData<FeedbackPageModel> = categories_

    private val options_ = MutableLiveData<CategoryOptions>()
    val options: LiveData<CategoryOptions> = options_

    /**
     * Starts at CATEGORY, so selectCategory() can log on its first call; clearState() moves it to
     * NO_FOCUS.
     */
    private val step_ = MutableLiveData(CATEGORY)
    val step: LiveData<FeedbackFocusTarget> = step_

    private val image_ = MutableLiveData<Bitmap?>(null)
    val image = image_

    private val loading_ = MutableLiveData(false)
    val loading: LiveData<Boolean> = loading_

    private var inputText = ""

    private var selectedIndex = 0

    private var quickOptionIndex = 0

    /**
     * Last category position logged by selectCategory(); -1 means none yet, so any first position
     * differs from it.
     */
    private var lastCategoryIndex = -1

    /**
     * getAndSet in clearState() makes the check and the set one atomic step.
     */
    private val cleared = AtomicBoolean(false)

    fun onFocusLost() {
        step_.value = NO_FOCUS
    }

    fun onFocusLeft() {
        step_.value = NO_FOCUS
    }

    private val closeEvent_ = SingleLiveEvent<Unit>()
    val closeEvents: LiveData<Unit> = closeEvent_

    private val submitEvent_ = SingleLiveEvent<Unit>()
    val submitEvents: LiveData<Unit> = submitEvent_

    private val resetEvent_ = SingleLiveEvent<Unit>()
    val resetEvents: LiveData<Unit> = resetEvent_

    fun getSelectedIndex() = selectedIndex

    fun getQuickOptionIndex() = quickOptionIndex

    /**
     * Sets loading when subscribed, publishes the page in map, and ends loading on success or
     * error; on error, categories keep their previous value.
     */
    fun loadCategories() {
        disposables.add(
            repository.loadFeedbackOptions()
                .doOnSubscribe {
                    loading_.value = true
                }
                .map {
                    categories_.value = it
                }
                .subscribe(
                    {
                        loading_.value = false
                    },
                    {
                        loading_.value = false
                    }
                )
        )
    }

    /**
     * Submits whatever inputText holds at call time, wrapped in SubmittableFeedback, and logs the
     * open event with page as soon as the request is subscribed.
     */
    fun submitFeedback(page: String) {
        disposables.add(
            repository.submitFeedback(SubmittableFeedback(inputText))
                .doOnSubscribe {
                    loading_.value = true
                    EventLogger.reportSecondaryNavigationOpen("submit_feedback_online", page)
                }
                .subscribe(
                    {
                        // Success and failure both end loading. Only success resets the form,
                        // which shows the thanks dialog, and logs the close event.
                        loading_.value = false
                        submitEvent_.clear()
                        emitReset()
                        EventLogger.reportLeftNavigationCloseSimple("submit_feedback_online", page)
                    },
                    {
                        loading_.value = false
                        submitEvent_.clear()
                    }
                )
        )
    }

    /**
     * Loads the QR image at most once per cleared state: a non-null image returns early, and
     * clearState() nulls it so the next call loads again.
     */
    fun loadQrImage() {
        if (image_.value != null) {
            return
        }

        disposables.add(
            repository.loadQrCode()
                .doOnSubscribe {
                }
                .map {
                    // A null from decodeBase64Image is not a valid map result in RxJava 2, so it
                    // reaches the empty error callback and image stays null.
                    decodeBase64Image(it.qrCodeUrl)
                }
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        // postValue can be called from any thread, unlike setValue, which must run
                        // on the main thread.
                        image_.postValue(it)
                    },
                    {
                    }
                )
        )
    }

    fun onOptionSelected(option: FeedbackOption) {
        // With no selected category, the logged key is the string "null", since toString() on a
        // null Kotlin reference returns that text.
        EventLogger.reportSecondaryNavigationOpen(getSelectedCategory()?.key.toString(), option = option.key)
        EventLogger.reportLeftNavigationCloseSimple(getSelectedCategory()?.key.toString(), option = option.key)
        // Upload runs only when TvUtils allows it; the reset event is emitted either way.
        if (TvUtils.shouldUpload()) {
            TvUtils.upload()
        }
        emitReset()
    }

    fun selectQuickOption(position: Int) {
        step_.value = QUICK_OPTION
        quickOptionIndex = position
    }

    fun selectCategory(position: Int, fromPage: String, feedbackCategory: FeedbackCategory) {
        // Logs only when focus is already on categories and the position changed. Example: after
        // clearState() the step is NO_FOCUS, so a first call with 2 logs nothing but sets
        // CATEGORY. A next call with 2 then logs, since lastCategoryIndex is still -1, and a
        // repeat call with 2 does not.
        if (getCurrentStep() == CATEGORY && position != lastCategoryIndex) {
            lastCategoryIndex = position
            EventLogger.reportQrCodeApiCalled(fromPage, feedbackCategory.key)
        }
        step_.value = CATEGORY
        selectedIndex = position
    }

    fun showSubmitOnlineOption() {
        step_.value = SUBMIT_ONLINE_OPTION
    }

    fun showSubmitFreeform() {
        step_.value = SUBMIT_FREEFORM
    }

    /**
     * Keeps inputText non-null by mapping a null text to an empty string.
     */
    fun setInputText(text: CharSequence?) {
        inputText = text?.toString() ?: ""
    }

    fun showCategoryOptions(position: Int) {
        // Returns without publishing when getCategory() gives null, such as before categories
        // load, so any earlier options stay shown.
        val options = getCategory(position) ?: return

        this.options_.value = CategoryOptions(
            options.displayText,
            options.options
        )
    }

    fun isInputEmpty() = inputText.isEmpty()

    /**
     * Falls back to CATEGORY if the step value is null.
     */
    fun getCurrentStep() = step_.value ?: CATEGORY

    fun emitClose() {
        closeEvent_.clear()
    }

    fun getSelectedCategory(): FeedbackCategory? = getCategory(selectedIndex)

    /**
     * 0 until options have been published by showCategoryOptions().
     */
    fun getOptionCount(): Int = options.value?.options?.size ?: 0

    fun resetQuickOptionIndex() {
        quickOptionIndex = 0
    }

    private fun emitReset() {
        resetEvent_.clear()
    }

    private fun getCategory(position: Int): FeedbackCategory? {
        // Null until the page is loaded; position is used as an index into its categories.
        return categories.value?.categories?.get(position)
    }

    /**
     * Any exception while decoding the Base64 text gives null, and BitmapFactory also returns null
     * for bytes it cannot turn into an image.
     */
    private fun decodeBase64Image(base64Image: String): Bitmap? = try {
        val bytes = Base64Utils.decode(base64Image)
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    } catch (e: Exception) {
        null
    }

    fun markNotCleared() {
        cleared.set(false)
    }

    fun dismiss() {
        clearState()
    }

    // Runs the teardown only once until markNotCleared() is called again.
    private fun clearState() {
        if (!cleared.getAndSet(true)) {
            // clear() disposes pending requests but, unlike dispose(), leaves the container able
            // to take later loads.
            disposables.clear()
            // The bitmap is recycled to free its pixel memory before the reference is dropped;
            // inputText and quickOptionIndex are left as they are.
            image_.value?.recycle()
            image_.value = null
            selectedIndex = 0
            step_.value = NO_FOCUS
            lastCategoryIndex = -1
        }
    }

    /**
     * Uses the same guarded teardown, so after dismiss() with no markNotCleared() in between,
     * nothing runs twice.
     */
    public override fun onCleared() {
        super.onCleared()

        clearState()
    }
}
