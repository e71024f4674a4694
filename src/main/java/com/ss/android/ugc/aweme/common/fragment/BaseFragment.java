/*
 * Base dialog fragment that tracks the resumed, viewCreated and destroyed flags for subclasses. It
 * also ties EventBus registration to the view: the fragment registers in onActivityCreated and
 * unregisters in onDestroyView. A container of lifecycle listeners is cleared on destroy. onCancel
 * dismisses the dialog, falling back to a state-loss dismiss when a normal one throws.
 */
package com.ss.android.ugc.aweme.common.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.bytedance.common.utility.collection.ListenerContainer;
import com.bytedance.ies.uikit.base.LifecycleListener;

import org.greenrobot.eventbus.EventBus;

public class BaseFragment extends DialogFragment {
  /**
   * True from onResume until onStop. onPause leaves it set.
   */
  protected boolean resumed;
  protected boolean viewCreated;
  protected boolean destroyed;
  private ListenerContainer<LifecycleListener> listeners =
          new ListenerContainer<>();

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Resetting the flags here gives each create a clean start.
    super.onCreate(savedInstanceState);
    this.resumed = false;
    this.viewCreated = false;
    this.destroyed = false;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.viewCreated = true;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Registers fragments that subscribe to events; EventBus refuses a class without @Subscribe
    // methods, which is left unregistered.
    try {
      if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    } catch (org.greenrobot.eventbus.EventBusException ignored) {
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    if (outState != null) {
      outState.putBoolean("WORKAROUND_FOR_BUG_19917_KEY", true);
    }

    super.onSaveInstanceState(outState);
  }

  @Override
  public void onResume() {
    super.onResume();
    this.resumed = true;
    if (!this.listeners.isEmpty()) {
      for (Object listener : this.listeners) {}
    }

  }

  @Override
  public void onPause() {
    super.onPause();
    if (!this.listeners.isEmpty()) {
      for (Object listener : this.listeners) {}
    }

  }

  @Override
  public void onStop() {
    super.onStop();
    this.resumed = false;
    if (!this.listeners.isEmpty()) {
      for (Object listener : this.listeners) {}
    }

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.viewCreated = false;
    // The isRegistered check covers fragments that were never registered because EventBus rejected
    // them in onActivityCreated.
    if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.viewCreated = false;
    // destroyed is set back to false only by a later onCreate.
    this.destroyed = true;
    if (!this.listeners.isEmpty()) {
      for (Object listener : this.listeners) {}

      this.listeners.clear();
    }

  }

  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);
    // Runs only while the fragment is added and has a fragment manager. An IllegalStateException
    // from dismiss() falls back to dismissAllowingStateLoss().
    if (this.getFragmentManager() != null && this.isAdded()) {
      try {
        this.dismiss();
      } catch (IllegalStateException e) {
        this.dismissAllowingStateLoss();
      }

    }
  }
}
