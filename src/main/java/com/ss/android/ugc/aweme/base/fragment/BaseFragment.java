/*
 * Ties ButterKnife view binding and EventBus subscription to the fragment's view lifecycle:
 * onViewCreated binds and registers, and onDestroyView unbinds and unregisters. onCreate writes
 * the concrete class's simple name to the launch trace log.
 */
package com.ss.android.ugc.aweme.base.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ss.android.ugc.aweme.analysis.AnalysisProvider;
import com.ss.android.ugc.aweme.framework.log.LaunchTraceLogger;
import com.ss.android.ugc.common.component.fragment.CommonFragment;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends CommonFragment implements AnalysisProvider {
    private Unbinder unbinder;

    @Override
    public final SparseArray<Object> getAnalysisExtras() {
        // A new empty array is returned on every call, and the method is final, so subclasses
        // cannot supply extras here.
        return new SparseArray<>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding runs before the super call, so a subclass override that calls super first finds
        // its bound views ready.
        this.unbinder = ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
        // Registers fragments that subscribe to events; EventBus refuses a class without @Subscribe
        // methods, which is left unregistered.
        try {
            if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        } catch (org.greenrobot.eventbus.EventBusException ignored) {
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is null if onViewCreated never ran for this view.
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LaunchTraceLogger.log("current page\uff1a" + getClass().getSimpleName());
    }
}
