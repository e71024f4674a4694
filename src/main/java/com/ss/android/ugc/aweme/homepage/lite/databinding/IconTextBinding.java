/*
 * Base binding for a row with an icon, a title, a subtitle and a visibility value; it exposes the
 * title and subtitle text views. Subclasses implement the four setters, which store each value in
 * the protected fields below for their bind step to push into the views.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;

public abstract class IconTextBinding extends ViewDataBinding {
  @Nullable
  protected Drawable icon;

  @Nullable
  protected String subtitle;

  @Nullable
  protected String title;

  /**
   * The subclass passes this to the root's setVisibility, so it is expected to hold View.VISIBLE,
   * INVISIBLE or GONE.
   */
  protected int visibility;

  @NonNull
  public final DmtTextView subtitleView;

  @NonNull
  public final DmtTextView titleView;

  /**
   * Arguments are positional: the subtitle view first, then the title view.
   */
  protected IconTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DmtTextView subtitleView, DmtTextView titleView) {
    super(_bindingComponent, _root, 0);
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  public abstract void setIcon(@Nullable Drawable icon);

  public abstract void setSubtitle(@Nullable String subtitle);

  public abstract void setTitle(@Nullable String title);

  public abstract void setVisibility(int visibility);
}
