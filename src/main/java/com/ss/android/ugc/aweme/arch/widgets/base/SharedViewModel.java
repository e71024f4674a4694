package com.ss.android.ugc.aweme.arch.widgets.base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * One value shared by every page that asks ViewModelRegistry for the same key; pages observe it
 * through getLiveData().
 */
public class SharedViewModel<T> extends ViewModel {
    private final MutableLiveData<T> liveData = new MutableLiveData<>();

    public MutableLiveData<T> getLiveData() {
        return liveData;
    }

    public T getValue() {
        return liveData.getValue();
    }

    /** Must run on the main thread; use postValue elsewhere. */
    public void setValue(T value) {
        liveData.setValue(value);
    }

    public void postValue(T value) {
        liveData.postValue(value);
    }
}
