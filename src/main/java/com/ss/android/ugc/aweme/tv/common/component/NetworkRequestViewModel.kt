/*
 * Drives one paged network request for a screen and publishes its progress as a string state.
 * load() moves the state through loading to content or an error. refresh() asks again with the
 * last param and response, tracked by a separate refreshing flag. observeState() binds both flags
 * to views, while subclasses provide the request, result handling and extra states.
 */
package com.ss.android.ugc.aweme.tv.common.component

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.bytedance.ies.dmt.ui.widget.DmtLoadingLayout
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.base.api.BaseResponse
import com.ss.android.ugc.aweme.tv.ui.GenericFeedback
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import com.ss.android.ugc.aweme.utils.NetworkUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

abstract class NetworkRequestViewModel<ParamType, ResponseType : BaseResponse>(application: Application) : AndroidViewModel(application) {

    // Whether the last response reported more data, which allows refresh() to run.
    private var hasLoaded = false
    private var loadDisposable: Disposable? = null
    private var refreshDisposable: Disposable? = null

    var param: ParamType? = null
        private set
    var response: ResponseType? = null
        private set

    /**
     * Holds one of validStates or a subclass state; it starts at STATE_SHOW_CONTENT.
     */
    private var stateLiveData: MutableLiveData<String> = MutableLiveData("STATE_SHOW_CONTENT")

    abstract val states: List<String>

    fun setState(state: String) {
        // Names outside both lists throw, so a subclass must list its custom states in states
        // before setting them.
        if (state in validStates || state in states) {
            stateLiveData.value = state
        } else {
            throw RuntimeException("NetworkRequestViewModel - Unknown state: $state")
        }
    }

    open fun load(param: ParamType) {
        this.param = param
        // A new load replaces any request still running, including a pending refresh, so late
        // results for an older param are not delivered.
        loadDisposable?.dispose()
        refreshDisposable?.dispose()
        refreshDisposable = null
        refreshingLiveData.value = false
        // Without network no request is made, but param stays recorded, so the retry action bound
        // in observeState can reload it.
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
            stateLiveData.value = "STATE_NETWORK_ERROR"
            return
        }
        setState("STATE_LOADING")
        // A first load passes no previous response. Results set LiveData values, which must happen
        // on the main thread, so the scheduler given to observeOn has to run there.
        loadDisposable = request(param, null)
            .observeOn(RetrofitServiceFactory.scheduler())
            .subscribe(
                { onLoadSuccess(param, it) },
                { onLoadError(it) })
    }

    private fun onLoadSuccess(param: ParamType, response: ResponseType) {
        setState("STATE_SHOW_CONTENT")
        this.response = response
        hasLoaded = hasMore(response)
        processResult(param, response)
        loadDisposable = null
    }

    open fun onError(e: Throwable) {}

    private fun onLoadError(e: Throwable) {
        setState("STATE_SERVER_ERROR")
        onError(e)
        loadDisposable = null
    }

    abstract fun processResult(param: ParamType, response: ResponseType)

    abstract fun hasMore(response: ResponseType): Boolean

    abstract fun request(param: ParamType?, response: ResponseType?): Observable<ResponseType>

    abstract fun showFeedback(state: String, feedback: GenericFeedback)

    /**
     * Ignored until a response reported more data, and while a refresh is still running, so at
     * most one refresh is in flight.
     */
    fun refresh() {
        if (!hasLoaded) return
        if (refreshDisposable != null) return
        refreshingLiveData.value = true
        // The last response goes back to request, so the subclass can ask for the following page.
        refreshDisposable = request(param, response)
            .observeOn(RetrofitServiceFactory.scheduler())
            .subscribe({ onRefreshSuccess(it) }, { onRefreshError(it) })
    }

    private fun onRefreshSuccess(response: ResponseType) {
        this.response = response
        hasLoaded = hasMore(response)
        // Unlike load, a refresh result goes to handleResponse and leaves the screen state as it
        // is.
        handleResponse(response)
        refreshingLiveData.value = false
        refreshDisposable = null
    }

    /**
     * A failed refresh only clears the flag; the shown content and hasLoaded stay, so refresh()
     * may be tried again.
     */
    private fun onRefreshError(e: Throwable) {
        refreshingLiveData.value = false
        refreshDisposable = null
    }

    abstract fun handleResponse(response: ResponseType)

    override fun onCleared() {
        loadDisposable?.dispose()
        refreshDisposable?.dispose()
        super.onCleared()
    }

    private val refreshingLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    fun observeState(
        owner: LifecycleOwner,
        loadingLayout: DmtLoadingLayout,
        networkErrorFeedback: GenericFeedback,
        contentView: View,
        topBar: View?
    ) {
        stateLiveData.observe(owner) { state ->
            val isLoading = state == "STATE_LOADING"
            loadingLayout.visibility = isLoading.toVisibility()
            val isContent = state == "STATE_SHOW_CONTENT"
            contentView.visibility = isContent.toVisibility()
            // Every state other than loading and content, including subclass states, shows the
            // feedback view.
            val showNetworkErrorFeedback = !isLoading && !isContent
            networkErrorFeedback.visibility = showNetworkErrorFeedback.toVisibility()
            if (state == "STATE_SERVER_ERROR") {
                networkErrorFeedback.showServerError()
            } else if (state == "STATE_NETWORK_ERROR") {
                @Suppress("UNCHECKED_CAST")
                networkErrorFeedback.setNetworkError { load(param as ParamType) }
            }
            if (state in states) {
                showFeedback(state, networkErrorFeedback)
            }
        }
        topBar?.let {
            // The top bar is visible only while a refresh is running.
            refreshingLiveData.observe(owner) { topBar.visibility = it.toVisibility() }
        }
    }

    companion object {
        fun Boolean.toVisibility() =
            if (this) View.VISIBLE else View.GONE

        private val validStates = listOf(
            "STATE_LOADING",
            "STATE_NETWORK_ERROR",
            "STATE_SERVER_ERROR",
            "STATE_SHOW_CONTENT"
        )
    }
}
