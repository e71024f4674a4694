/*
 * Abstract binding for the music comment screen. It exposes the container, navigator, music cover
 * and name views, a notes area with its own cover image, a keep button with its container, a
 * divider, the comment grid and a status view. It keeps a CommentViewModel in mViewModel for
 * subclasses to bind. The superclass is told of 3 observed fields, which gives subclasses three
 * registration slots for observables.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.VerticalGridView;

import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import com.bytedance.lighten.loader.SmartCircleImageView;
import com.ss.android.ugc.aweme.tv.comment.viewmodel.CommentViewModel;
import com.ss.android.ugc.aweme.tv.comment.ui.NotesLayout;
import com.ss.android.ugc.aweme.tv.ui.MarqueeTextView;

public abstract class MusicCommentBaseBinding extends ViewDataBinding {

    /**
     * Set by subclasses through setVariable and read back when their bindings run.
     */
    protected CommentViewModel mViewModel;
    public final ImageView ivKeep;
    public final FrameLayout keepContainer;
    public final RelativeLayout llNavigator;
    public final RelativeLayout rlContainer;
    public final RelativeLayout musicContainer;
    public final SmartCircleImageView musicCover;
    public final FrameLayout musicCoverContainer;
    public final MarqueeTextView musicName;
    public final NotesLayout notes;
    public final SmartCircleImageView notesCover;
    public final VerticalGridView rlCommentList;
    public final DmtStatusView statusView;
    public final View vDivider;
    /**
     * The superclass always receives 3 as the observed field count, regardless of len, which sizes
     * the registration slots that subclasses address as 0, 1 and 2.
     */
    protected MusicCommentBaseBinding(Object component, View root, int len, ImageView ivKeep, FrameLayout keepContainer, RelativeLayout llNavigator, RelativeLayout rlContainer, RelativeLayout musicContainer, SmartCircleImageView musicCover, FrameLayout musicCoverContainer, MarqueeTextView musicName, NotesLayout notes, SmartCircleImageView notesCover, VerticalGridView rlCommentList, DmtStatusView statusView, View vDivider) {
        super(component, root, 3);
        this.ivKeep = ivKeep;
        this.keepContainer = keepContainer;
        this.llNavigator = llNavigator;
        this.rlContainer = rlContainer;
        this.musicContainer = musicContainer;
        this.musicCover = musicCover;
        this.musicCoverContainer = musicCoverContainer;
        this.musicName = musicName;
        this.notes = notes;
        this.notesCover = notesCover;
        this.rlCommentList = rlCommentList;
        this.statusView = statusView;
        this.vDivider = vDivider;
    }
}
