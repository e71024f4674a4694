/*
 * Abstract holder for a video item's border, thumbnail and container views, plus a
 * UserInfoViewModel slot that a subclass fills from setVariable.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.bytedance.lighten.loader.SmartImageView;
import com.ss.android.ugc.aweme.tv.profile.fragment.user.viewmodel.UserInfoViewModel;

public abstract class VideoItemBinding extends ViewDataBinding {
    protected UserInfoViewModel viewModel;
    public final ImageView videoBorder;
    public final FrameLayout videoItemContainer;
    public final SmartImageView videoThumbnail;

    protected VideoItemBinding(Object dataBindingComponent, View view, int i, ImageView imageView, SmartImageView smartImageView, FrameLayout frameLayout) {
        // The 2 passed to ViewDataBinding reserves two observable slots, which the subclass uses
        // for the title and image URL fields.
        super(dataBindingComponent, view, 2);
        this.videoBorder = imageView;
        this.videoThumbnail = smartImageView;
        this.videoItemContainer = frameLayout;
    }
}
