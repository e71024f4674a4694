/*
 * Gives typed access to the single text view of the age_gate_stage2_logs_debug_dialog layout and
 * inflates that layout through the data binding library. The class only holds the view reference,
 * so there is no dirty-flag state here.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public abstract class AgeGateLogsDebugDialogBinding extends ViewDataBinding {
    public final DmtTextView debugLogText;

    protected AgeGateLogsDebugDialogBinding(Object obj, View view, int i, DmtTextView debugLogText) {
        // The parent is told to track zero observable fields whatever value of i is passed, so
        // nothing in this binding reacts to observable changes.
        super(obj, view, 0);
        this.debugLogText = debugLogText;
    }

    /**
     * Delegates with the globally registered default binding component, so callers need not supply
     * one.
     */
    public static AgeGateLogsDebugDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    private static AgeGateLogsDebugDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (AgeGateLogsDebugDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.age_gate_stage2_logs_debug_dialog, root, attachToRoot, component);
    }
}
