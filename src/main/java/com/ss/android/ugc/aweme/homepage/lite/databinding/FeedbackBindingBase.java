/*
 * Stores the feedback view and video grid located by the concrete binding; the int argument is
 * ignored and 0 observed fields are passed to the library.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

import com.ss.android.ugc.aweme.tv.profilev2.ui.ProfileGenericFeedback;

public abstract class FeedbackBindingBase extends ViewDataBinding {
    public final ProfileGenericFeedback feedbackView;
    public final VerticalGridView videoGrid;

    protected FeedbackBindingBase(Object obj, View view, int i, ProfileGenericFeedback profileGenericFeedback, VerticalGridView verticalGridView) {
        super(obj, view, 0);
        this.feedbackView = profileGenericFeedback;
        this.videoGrid = verticalGridView;
    }
}
