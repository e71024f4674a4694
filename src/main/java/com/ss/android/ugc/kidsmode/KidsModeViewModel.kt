/*
 * Holds the kids-mode screen's shared state as LiveData and ObservableValue fields that its
 * fragments read and write. It also starts the popup request. loadProjectData maps the network
 * response to a PopupResponse, pushes it into PopupState and records the outcome in isLoading. Its
 * subscription is kept in a CompositeDisposable that onCleared empties.
 */
package com.ss.android.ugc.kidsmode

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.ss.android.ugc.aweme.comment.model.Comment
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.tv.common.FragmentStatus
import com.ss.android.ugc.aweme.tv.event.TvVideoEvent
import com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.category.FeedCategoryManager
import com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.category.api.Category
import com.ss.android.ugc.aweme.tv.feed.player.observable.ObservableValue
import com.ss.android.ugc.aweme.tv.projectu.PopupState
import com.ss.android.ugc.aweme.tv.projectu.model.PopupResponse
import com.ss.android.ugc.aweme.tv.projectu.network.ProjectUApi
import com.ss.android.ugc.aweme.tv.projectu.network.response.NetworkProjectUResponse
import com.ss.android.ugc.aweme.tv.projectu.network.response.toNoticeInfo
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class KidsModeViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        /**
         * This builds the FragmentStatus value that is posted to actionLiveData to request a
         * fragment by name, with optional arguments.
         */
        fun newInstance(fragment: String, arguments: Bundle? = null): FragmentStatus =
            FragmentStatus(fragment, arguments)
    }

    /**
     * Collects every request subscription so that onCleared can drop them together.
     */
    private val disposables = CompositeDisposable()

    val isLoading = MutableLiveData<Boolean>()
    val currentAweme = MutableLiveData<Aweme>()
    val actionLiveData = MutableLiveData<FragmentStatus>()


    val awemeList = MutableLiveData<List<Aweme>>()
    val pageIndex = MutableLiveData<Int>()
    /**
     * The first tab starts selected at index 1 rather than 0.
     */
    val tabIndex = MutableLiveData<Int>(1)
    private val isFirstLaunch = MutableLiveData(false)

    /**
     * categories[0] is read when the model is built, so FeedCategoryManager needs at least one
     * category by then. handleBack resets to this same entry.
     */
    val category = MutableLiveData(FeedCategoryManager.instance.categories[0])
    private val pendingCategory = MutableLiveData<Category>()

    private val sourceTag = MutableLiveData<String>()
    val title = MutableLiveData<String>()
    private val isControlVisible = MutableLiveData(false)
    private val isMuted = MutableLiveData(false)
    val searchQuery = MutableLiveData<String>()
    val errorMessage = MutableLiveData<String>()
    private val commentEvent = ObservableValue<Triple<Comment, Int, () -> Unit>?>()

    val playerEvent = ObservableValue<TvVideoEvent>()
    val awemeEvent = ObservableValue<Aweme>()



    private fun toProjectData(response: NetworkProjectUResponse): PopupResponse? {
        return response.toNoticeInfo()
    }

    /**
     * The request runs on the schedulers that RetrofitServiceFactory supplies. On success with
     * data, PopupState is updated before isLoading is set. Any error sets isLoading to false and
     * leaves PopupState unchanged.
     */
    fun loadProjectData() {
        ProjectUApi.create().dispatchPopup()
            .compose(RetrofitServiceFactory.schedulers())
            .map {
                toProjectData(it)
            }
            .subscribe (
                { data ->
                    data?.let {
                        PopupState.instance.updateFrom(it)
                        isLoading.value = true
                    }
                }, {
                    isLoading.value = false
                }
            )
            .addTo(disposables)
    }


    override fun onCleared() {
        super.onCleared()
        // Clearing disposes pending requests, so their callbacks do not touch this model after it
        // is gone.
        disposables.clear()
    }
}
