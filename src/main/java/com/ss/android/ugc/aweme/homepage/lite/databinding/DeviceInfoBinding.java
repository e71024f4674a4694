/*
 * Holds final references to a device-info layout's four text views and its region button. The
 * constructor's parameter order is did info, event send, kids restart, region button, uid info,
 * and a subclass must pass its mapped views in exactly that order.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtButton;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;

public abstract class DeviceInfoBinding extends ViewDataBinding {
    public final DmtTextView didInfoView;
    public final DmtTextView eventSendView;
    public final DmtTextView kidsRestartView;
    public final DmtButton regionButton;
    public final DmtTextView uidInfoView;

    protected DeviceInfoBinding(Object obj, View view, int i, DmtTextView dmtTextView, DmtTextView dmtTextView2, DmtTextView dmtTextView3, DmtButton dmtButton, DmtTextView dmtTextView4) {
        super(obj, view, 0);
        this.didInfoView = dmtTextView;
        this.eventSendView = dmtTextView2;
        this.kidsRestartView = dmtTextView3;
        this.regionButton = dmtButton;
        this.uidInfoView = dmtTextView4;
    }
}
