/*
 * View model for feed lists that drives a FeedRepository and exposes the results as loading and
 * error flags, first-page items and a separate cached-list value. Subscriptions are collected so
 * release can dispose them together.
 */
package com.ss.android.ugc.aweme.tv.base

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.tv.feed.player.observable.ObservableValue
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

abstract class FeedListViewModel<M : FeedRepository> constructor(
    application: Application, model : M
) : BaseViewModel<M>(application, model) {

    private val disposables = mutableListOf<Disposable>()

    val loading = MutableLiveData<Boolean>(false)
    val error = MutableLiveData<Boolean>(false)
    val awemes = MutableLiveData<List<Aweme>>()
    val items = ObservableValue<List<Aweme>>()

    fun refresh() {
        currentModel.initialize()
    }

    fun release() {
        for (it in disposables) {
            it.dispose()
        }
        currentModel.loadData()
    }

    /**
     * Does nothing if the repository has no cached-list observable; each call adds another
     * subscription.
     */
    fun subscribeItems() {
        currentModel.getFeedObservable()?.subscribe(Consumer {
            pushItems(it)
        })?.let(disposables::add)
    }

    private fun pushItems(list: List<Aweme>) {
        items.setValue(list)
    }

    fun loadFirstPage() {
        loading.value = true
        error.value = false
        // let(disposables::add) yields true once a subscription exists, so the elvis runs only
        // when the repository returns no observable, for example before refresh has created the
        // feed source, and it clears loading again.
        currentModel.fetchFeed()?.subscribe(
            Consumer {
                onLoadSuccess(it)
            },
            Consumer {
                onLoadError(it)
            }
        )?.let(disposables::add) ?: loading.setValue(false)
    }

    private fun onLoadSuccess(list: List<Aweme>) {
        loading.value = false
        awemes.value = list
    }

    /**
     * Sets the error flag and clears the loading flag.
     */
    private fun onLoadError(exception: Throwable) {
        loading.value = false
        error.value = true
    }

    fun setFeedPosition(position: Int) {
        currentModel.setPosition(position)
    }
}
