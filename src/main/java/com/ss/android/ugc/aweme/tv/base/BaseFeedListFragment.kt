/*
 * Base for feed list pages: first data setup prepares the view model's feed source and requests
 * the first page, and each view creation wires the view model's streams to four abstract hooks for
 * items, appended items, loading and error. One holder keeps the observers, so repeated wiring
 * reuses the same observer instances.
 */
package com.ss.android.ugc.aweme.tv.base

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.ss.android.ugc.aweme.feed.model.Aweme

abstract class BaseFeedListFragment<VM : FeedListViewModel<out FeedRepository>, VDB : ViewDataBinding>
    : BaseFragment<VM, VDB>() {

    private val mObserversHolder = ObserversHolder()

    /**
     * refresh must run before loadFirstPage, because it creates the feed source; without one the
     * fetch yields nothing and loading is switched straight back off.
     */
    override fun initData() {
        super.initData()
        mViewModel.refresh()
        mViewModel.loadFirstPage()
    }

    override fun resumeData() {
        super.resumeData()
        initLiveData()
    }

    open fun initLiveData() {
        mViewModel.awemes.observe(this, mObserversHolder.itemsObserver)
        mViewModel.items.observe(this, mObserversHolder.loadMoreObserver)
        mViewModel.loading.observe(this, mObserversHolder.loadingObserver)
        mViewModel.error.observe(this, mObserversHolder.errorObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        mViewModel.release()
    }

    abstract fun setItems(items: List<Aweme>)
    abstract fun loadMore(items: List<Aweme>)
    abstract fun loading(show: Boolean)
    abstract fun error(show: Boolean)

    private inner class ObserversHolder {
        val itemsObserver = Observer<List<Aweme>> {
            it?.let { items ->
                setItems(items)
            }
        }

        // Unlike the other observers, this one passes the value on without a null check.
        val loadMoreObserver = Observer<List<Aweme>> {
            loadMore(it)
        }

        val loadingObserver = Observer<Boolean?> {
            it?.let { showLoading ->
                loading(showLoading)
            }
        }

        val errorObserver = Observer<Boolean?> {
            it?.let { showError ->
                error(showError)
            }
        }
    }
}
