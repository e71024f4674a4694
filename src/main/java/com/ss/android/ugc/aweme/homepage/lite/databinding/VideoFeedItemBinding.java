/*
 * Binds a video feed item layout to a KidsFeedViewModel. The constructor maps the inflated views
 * into a 31-entry array, passes them to the base class, clears their binding tags and schedules a
 * full bind. setVariable with id 12 stores the item. executeBindings takes twelve ObservableFields
 * from it, registers each in its own slot from 0 to 11, reads each current value and pushes it
 * into text views, image binders or the periscope layout. A later change to a registered field
 * reaches onFieldChange, which marks that slot's bit, so the next pass re-reads only that field
 * and rewrites only its views.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.binding.image.SmartImageBinder;
import com.ss.android.ugc.aweme.tv.binding.layout.LayoutBinder;
import com.ss.android.ugc.kidsmode.feed.KidsFeedViewModel;

public final class VideoFeedItemBinding extends FeedItemBaseBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Maps layout ids to bindings indexes 14 to 30. Indexes 0 to 13 are left out because
    // mapBindings finds those views by their binding tags, and the constructor clears exactly
    // those tags.
    sViewsWithIds.put(R.id.network_error, 14);
    sViewsWithIds.put(R.id.server_error, 15);
    sViewsWithIds.put(R.id.something_went_wrong_error, 16);
    sViewsWithIds.put(R.id.root, 17);
    sViewsWithIds.put(R.id.background_dim, 18);
    sViewsWithIds.put(R.id.video_group, 19);
    sViewsWithIds.put(R.id.fl_video_container, 20);
    sViewsWithIds.put(R.id.fl_video_container_2, 21);
    sViewsWithIds.put(R.id.comment_image, 22);
    sViewsWithIds.put(R.id.warning_container, 23);
    sViewsWithIds.put(R.id.music_cover_container, 24);
    sViewsWithIds.put(R.id.music_cover, 25);
    sViewsWithIds.put(R.id.play_status, 26);
    sViewsWithIds.put(R.id.bottom_bar_container, 27);
    sViewsWithIds.put(R.id.tv_debug_view, 28);
    sViewsWithIds.put(R.id.status_view, 29);
    sViewsWithIds.put(R.id.digg_anim, 30);
  }

  // views
  private final FrameLayout flRoot;

  /**
   * 31 is the bindings array length, one more than the highest mapped index, 30.
   */
  public VideoFeedItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
  }
  private VideoFeedItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 12 is the number of observable registration slots. It must cover slot ids 0 to 11 used
    // by updateRegistration in executeBindings() and by onFieldChange. Each bindings entry is cast to the type
    // the layout holds at that slot, so a mismatch throws ClassCastException while the binding is
    // built.
    super(bindingComponent, root, 12
        , (android.view.View) bindings[18]
        , (android.widget.FrameLayout) bindings[27]
        , (com.bytedance.ies.dmt.ui.widget.DmtTextView) bindings[13]
        , (android.widget.TextView) bindings[8]
        , (com.bytedance.lighten.loader.SmartImageView) bindings[22]
        , (com.ss.android.ugc.aweme.tv.feed.ui.DiggLayout) bindings[30]
        , (android.widget.FrameLayout) bindings[20]
        , (android.widget.FrameLayout) bindings[21]
        , (com.bytedance.lighten.loader.SmartImageView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (com.bytedance.lighten.loader.SmartCircleImageView) bindings[25]
        , (android.widget.FrameLayout) bindings[24]
        , (com.ss.android.ugc.aweme.tv.ui.MarqueeTextView) bindings[10]
        , (android.view.View) bindings[14]
        , (com.ss.android.ugc.aweme.feed.widget.PeriscopeLayout) bindings[11]
        , (com.bytedance.lighten.loader.SmartCircleImageView) bindings[12]
        , (android.widget.ImageView) bindings[26]
        , (android.widget.RelativeLayout) bindings[17]
        , (android.view.View) bindings[15]
        , (android.view.View) bindings[16]
        , (com.bytedance.ies.dmt.ui.widget.DmtStatusView) bindings[29]
        , (android.widget.TextView) bindings[28]
        , (com.bytedance.ies.dmt.ui.widget.DmtTextView) bindings[5]
        , (com.bytedance.lighten.loader.SmartCircleImageView) bindings[4]
        , (com.bytedance.lighten.loader.SmartImageView) bindings[1]
        , (com.bytedance.lighten.loader.SmartImageView) bindings[2]
        , (com.bytedance.lighten.loader.SmartImageView) bindings[3]
        , (android.widget.RelativeLayout) bindings[19]
        , (android.widget.LinearLayout) bindings[23]
        , (com.bytedance.ies.dmt.ui.widget.DmtTextView) bindings[9]
        );
    // Clears the binding tags that let mapBindings locate the views at indexes 0 to 13, so later
    // code reading these tags sees null.
    this.titleView.setTag(null);
    this.authorView.setTag(null);
    this.musicCoverImage.setTag(null);
    this.likeCountView.setTag(null);
    // Index 0 is the root FrameLayout. This class keeps it in flRoot instead of passing it to the
    // base class, and touches only its tag.
    this.flRoot = (android.widget.FrameLayout) bindings[0];
    this.flRoot.setTag(null);
    this.marqueeTitleView.setTag(null);
    this.periscopeLayout.setTag(null);
    this.ownerAvatarImage.setTag(null);
    this.descriptionView.setTag(null);
    this.ownerCircleImage.setTag(null);
    // musicImage alone receives a fixed string tag instead of null, and it keeps that tag after
    // binding.
    this.musicImage.setTag("showFirst");
    this.effectImage.setTag(null);
    this.stickerImage.setTag(null);
    this.tagView.setTag(null);
    // setRootTag links this binding to root so it can be found from that view later.
    setRootTag(root);
    // Called last, after every view field is set, because executeBindings() writes to those views.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x2000 appears in the outer 0x3fff mask and in every per-field mask. One full invalidate
        // therefore re-reads all twelve fields and rewrites every bound view, and assigning
        // instead of OR-ing drops no pending work.
        mDirtyFlags = 0x2000L;
    }
    super.requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    // Any set bit counts as pending, including the all-ones value the flag field starts with
    // before the constructor's invalidateAll replaces it with 0x2000.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
      boolean variableSet = true;
    // Only variable id 12 belongs to this layout. Other ids return false, and a value for id 12
    // that is not a KidsFeedViewModel fails the cast with ClassCastException.
    if (12 == variableId) {
      setFeedItem((KidsFeedViewModel) variable);
    }
    else  {
      variableSet = false;
    }
      return variableSet;
  }

    private void setFeedItem(KidsFeedViewModel FeedItem) {
        // Bit 0x1000 appears in every mask in executeBindings(), so replacing the item re-reads all twelve
        // observables and moves each registration slot to the new item's fields. A null item is
        // accepted, and the views then receive null text, placeholder 0 and text colour 0.
        this.kidsModeFeedItem = FeedItem;
        synchronized (this) {
            mDirtyFlags |= 0x1000L;
        }
        // Notifies listeners observing this binding object that variable 12 changed; this is
        // separate from the rebind request on the next line.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot n is the slot executeBindings filled with updateRegistration(n, ...), and its handler
    // marks bit 1 << n. Example: slot 5 holds the getShowState() field and marks 0x20. The next
    // pass then runs only the blocks masked by 0x3020, which re-read that field and call
    // bindPeriscopeState. An unknown slot returns false, so no rebind is requested.
    switch (localFieldId) {
      case 0 :
        return onChangeTitle((androidx.databinding.ObservableField) object, fieldId);
      case 1 :
        return onChangeLikeCount((androidx.databinding.ObservableField) object, fieldId);
      case 2 :
        return onChangeSubtitle((androidx.databinding.ObservableField) object, fieldId);
      case 3 :
        return onChangeLabel((androidx.databinding.ObservableField) object, fieldId);
      case 4 :
        return onChangeIconRes((androidx.databinding.ObservableField) object, fieldId);
      case 5 :
        return onChangeCoverUrl((androidx.databinding.ObservableField) object, fieldId);
      case 6 :
        return onChangeAvatarUrl((androidx.databinding.ObservableField) object, fieldId);
      case 7 :
        return onChangeMusicCover((androidx.databinding.ObservableField) object, fieldId);
      case 8 :
        return onChangeMusicTitle((androidx.databinding.ObservableField) object, fieldId);
      case 9 :
        return onChangeAuthor((androidx.databinding.ObservableField) object, fieldId);
      case 10 :
        return onChangeDuration((androidx.databinding.ObservableField) object, fieldId);
      case 11 :
        return onChangeBadge((androidx.databinding.ObservableField) object, fieldId);
    }
    return false;
  }
  /**
   * Slot 0 holds the getAvatarUrl() field, and bit 0x1 rebinds ownerAvatarImage. fieldId 0 is the
   * whole-value change that ObservableField.set reports; any other id returns false without
   * marking anything.
   */
  private boolean onChangeTitle(androidx.databinding.ObservableField<String> KidsFeedItem, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }

      return true;
    }
    return false;
  }
  /**
   * Slot 1 holds the getLikeIcon() field; bit 0x2 resets musicCoverImage's placeholder resource.
   */
  private boolean onChangeLikeCount(androidx.databinding.ObservableField<Integer> KidsFeedItem, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }

      return true;
    }
    return false;
  }
  /**
   * Slot 2 holds the getSubtitle() field; bit 0x4 rewrites titleView's text.
   */
  private boolean onChangeSubtitle(androidx.databinding.ObservableField<String> KidsFeedItem, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }

      return true;
    }
    return false;
  }
  /**
   * Slot 3 holds the getRiskText() field; bit 0x8 rewrites tagView's text.
   */
  private boolean onChangeLabel(androidx.databinding.ObservableField<String> KidsFeedItem, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }

      return true;
    }
    return false;
  }
  /**
   * Slot 4 holds the getLikeColor() field; bit 0x10 changes only likeCountView's text colour and
   * leaves its text, which depends on bit 0x100.
   */
  private boolean onChangeIconRes(androidx.databinding.ObservableField<Integer> KidsFeedItem, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }

      return true;
    }
    return false;
  }
  /**
   * Slot 5 holds the getShowState() field; bit 0x20 passes the new value to
   * LayoutBinder.bindPeriscopeState.
   */
  private boolean onChangeCoverUrl(androidx.databinding.ObservableField<String> KidsFeedItem, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }

      return true;
    }
    return false;
  }
  /**
   * Slot 6 holds the getVideoCover() field; bit 0x40 rebinds musicImage, effectImage and
   * stickerImage, all from that one value.
   */
  private boolean onChangeAvatarUrl(androidx.databinding.ObservableField<String> KidsFeedItem, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }

      return true;
    }
    return false;
  }
  /**
   * Slot 7 holds the getCommentCount() field; bit 0x80 rewrites authorView's text.
   */
  private boolean onChangeMusicCover(androidx.databinding.ObservableField<String> KidsFeedItem, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x80L;
      }

      return true;
    }
    return false;
  }
  /**
   * Slot 8 holds the getLikeCount() field; bit 0x100 rewrites likeCountView's text.
   */
  private boolean onChangeMusicTitle(androidx.databinding.ObservableField<String> KidsFeedItem, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x100L;
      }

      return true;
    }
    return false;
  }
  /**
   * Slot 9 holds the getMusicTitle() field; bit 0x200 rewrites marqueeTitleView's text.
   */
  private boolean onChangeAuthor(androidx.databinding.ObservableField<String> KidsFeedItem, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x200L;
      }

      return true;
    }
    return false;
  }
  /**
   * Slot 10 holds the getAuthorName() field; bit 0x400 rewrites descriptionView's text.
   */
  private boolean onChangeDuration(androidx.databinding.ObservableField<String> KidsFeedItem, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x400L;
      }

      return true;
    }
    return false;
  }
  /**
   * Slot 11 holds the getMusicCover() field; bit 0x800 rebinds ownerCircleImage.
   */
  private boolean onChangeBadge(androidx.databinding.ObservableField<String> KidsFeedItem, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x800L;
      }

      return true;
    }
    return false;
  }

  @Override
  protected final void executeBindings() {
    // Flag layout: bits 0x1 to 0x800 mark slots 0 to 11, 0x1000 marks a new item from setFeedItem,
    // and 0x2000 marks a full invalidate. Each block below tests its own slot bit together with
    // 0x3000, so a new item or a full invalidate runs every block.
    long dirtyFlags = 0;
    // Copying and clearing the flags under the lock means a field change marked while this pass
    // runs is kept for the next pass rather than erased.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // variables

    KidsFeedViewModel FeedItem = kidsModeFeedItem;

    // These defaults reach a view only when the item or the field is null. Each write block below
    // runs under the same mask as the block that reads its value, so a skipped read never leaves a
    // default to be written.
    java.lang.String titleValue = null;
    java.lang.String commentValue = null;
    java.lang.String likeValue = null;
    java.lang.String subtitleValue = null;
    java.lang.String labelValue = null;
    int placeholderImageRes = 0;
    java.lang.String coverUrlValue = null;
    int textColor = 0;
    java.lang.String avatarUrlValue = null;
    java.lang.String musicCoverValue = null;
    java.lang.String musicTitleValue = null;
    java.lang.String authorValue = null;

    // Skips every read when none of bits 0 to 13 is set. Example: the first pass after
    // construction has 0x2000, which matches 0x3fff and each 0x3xxx mask, so all twelve reads run.
    if ((dirtyFlags & 0x3fffL) != 0) {



            if ((dirtyFlags & 0x3001L) != 0) {
                    // read KidsFeedItem.getAvatarUrl()
                    androidx.databinding.ObservableField<String> KidsFeedItemAvatarUrl = null;
                    if (FeedItem != null) {
                        KidsFeedItemAvatarUrl = FeedItem.getAvatarUrl();
                    }
                    // Moves slot 0 onto the current item's field before reading it, or clears the
                    // slot when the item is null, so a later set() on that field reaches
                    // onFieldChange.
                    updateRegistration(0, KidsFeedItemAvatarUrl);


                    if (KidsFeedItemAvatarUrl != null) {
                        // read KidsFeedItem.getAvatarUrl().get()
                        avatarUrlValue = KidsFeedItemAvatarUrl.get();
                    }
                }
                if ((dirtyFlags & 0x3002L) != 0) {
                    // read KidsFeedItem.getLikeIcon()
                    androidx.databinding.ObservableField<Integer> KidsFeedItemBadge = null;
                    Integer KidsFeedItemBadge1 = null;
                    if (FeedItem != null) {
                        KidsFeedItemBadge = FeedItem.getLikeIcon();
                    }
                    updateRegistration(1, KidsFeedItemBadge);


                    // After this read, safeUnbox turns a null Integer into 0, so a missing item or
                    // value gives placeholder resource 0.
                    if (KidsFeedItemBadge != null) {
                        // read KidsFeedItem.getLikeIcon().get()
                        KidsFeedItemBadge1 = KidsFeedItemBadge.get();
                    }

                        // read ViewDataBinding.safeUnbox(KidsFeedItem.getLikeIcon().get())
                    placeholderImageRes = ViewDataBinding.safeUnbox(KidsFeedItemBadge1);
                }
                if ((dirtyFlags & 0x3004L) != 0) {
                    // read KidsFeedItem.getSubtitle()
                    androidx.databinding.ObservableField<String> KidsFeedItemSubtitle = null;
                    if (FeedItem != null) {
                        KidsFeedItemSubtitle = FeedItem.getSubtitle();
                    }
                    updateRegistration(2, KidsFeedItemSubtitle);


                    if (KidsFeedItemSubtitle != null) {
                        // read KidsFeedItem.getSubtitle().get()
                        subtitleValue = KidsFeedItemSubtitle.get();
                    }
                }
                if ((dirtyFlags & 0x3008L) != 0) {
                    // read KidsFeedItem.getRiskText()
                    androidx.databinding.ObservableField<String> KidsFeedItemLabel = null;
                    if (FeedItem != null) {
                        KidsFeedItemLabel = FeedItem.getRiskText();
                    }
                    updateRegistration(3, KidsFeedItemLabel);


                    if (KidsFeedItemLabel != null) {
                        // read KidsFeedItem.getRiskText().get()
                        labelValue = KidsFeedItemLabel.get();
                    }
                }
                if ((dirtyFlags & 0x3010L) != 0) {
                    // read KidsFeedItem.getLikeColor()
                    androidx.databinding.ObservableField<Integer> KidsFeedItemIconRes = null;
                    Integer KidsFeedItemIconRes1 = null;
                    if (FeedItem != null) {
                        KidsFeedItemIconRes = FeedItem.getLikeColor();
                    }
                    updateRegistration(4, KidsFeedItemIconRes);


                    // After this read, a null Integer also unboxes to 0, and a colour of 0 as an
                    // ARGB int is fully transparent.
                    if (KidsFeedItemIconRes != null) {
                        // read KidsFeedItem.getLikeColor().get()
                        KidsFeedItemIconRes1 = KidsFeedItemIconRes.get();
                    }

                        // read ViewDataBinding.safeUnbox(KidsFeedItem.getLikeColor().get())
                    textColor = ViewDataBinding.safeUnbox(KidsFeedItemIconRes1);
                }
                if ((dirtyFlags & 0x3020L) != 0) {
                    // read KidsFeedItem.getShowState()
                    androidx.databinding.ObservableField<String> KidsFeedItemCoverUrl = null;
                    if (FeedItem != null) {
                        KidsFeedItemCoverUrl = FeedItem.getShowState();
                    }
                    updateRegistration(5, KidsFeedItemCoverUrl);


                    if (KidsFeedItemCoverUrl != null) {
                        // read KidsFeedItem.getShowState().get()
                        coverUrlValue = KidsFeedItemCoverUrl.get();
                    }
                }
                if ((dirtyFlags & 0x3040L) != 0) {
                    // read KidsFeedItem.getVideoCover()
                    androidx.databinding.ObservableField<String> KidsFeedItemPreviewUrl = null;
                    if (FeedItem != null) {
                        KidsFeedItemPreviewUrl = FeedItem.getVideoCover();
                    }
                    updateRegistration(6, KidsFeedItemPreviewUrl);


                    if (KidsFeedItemPreviewUrl != null) {
                        // read KidsFeedItem.getVideoCover().get()
                        musicCoverValue = KidsFeedItemPreviewUrl.get();
                    }
                }
                if ((dirtyFlags & 0x3080L) != 0) {
                    // read KidsFeedItem.getCommentCount()
                    androidx.databinding.ObservableField<String> KidsFeedItemComment = null;
                    if (FeedItem != null) {
                        KidsFeedItemComment = FeedItem.getCommentCount();
                    }
                    updateRegistration(7, KidsFeedItemComment);


                    if (KidsFeedItemComment != null) {
                        // read KidsFeedItem.getCommentCount().get()
                        commentValue = KidsFeedItemComment.get();
                    }
                }
                if ((dirtyFlags & 0x3100L) != 0) {
                    // read KidsFeedItem.getLikeCount()
                    androidx.databinding.ObservableField<String> KidsFeedItemLike = null;
                    if (FeedItem != null) {
                        KidsFeedItemLike = FeedItem.getLikeCount();
                    }
                    updateRegistration(8, KidsFeedItemLike);


                    if (KidsFeedItemLike != null) {
                        // read KidsFeedItem.getLikeCount().get()
                        likeValue = KidsFeedItemLike.get();
                    }
                }
                if ((dirtyFlags & 0x3200L) != 0) {
                    // read KidsFeedItem.getMusicTitle()
                    androidx.databinding.ObservableField<String> KidsFeedItemTitle = null;
                    if (FeedItem != null) {
                        KidsFeedItemTitle = FeedItem.getMusicTitle();
                    }
                    updateRegistration(9, KidsFeedItemTitle);


                    if (KidsFeedItemTitle != null) {
                        // read KidsFeedItem.getMusicTitle().get()
                        musicTitleValue = KidsFeedItemTitle.get();
                    }
                }
                if ((dirtyFlags & 0x3400L) != 0) {
                    // read KidsFeedItem.getAuthorName()
                    androidx.databinding.ObservableField<String> KidsFeedItemNickname = null;
                    if (FeedItem != null) {
                        KidsFeedItemNickname = FeedItem.getAuthorName();
                    }
                    updateRegistration(10, KidsFeedItemNickname);


                    if (KidsFeedItemNickname != null) {
                        // read KidsFeedItem.getAuthorName().get()
                        authorValue = KidsFeedItemNickname.get();
                    }
                }
                if ((dirtyFlags & 0x3800L) != 0) {
                    // read KidsFeedItem.getMusicCover()
                    androidx.databinding.ObservableField<String> KidsFeedItemTopBadge = null;
                    if (FeedItem != null) {
                        KidsFeedItemTopBadge = FeedItem.getMusicCover();
                    }
                    updateRegistration(11, KidsFeedItemTopBadge);


                    if (KidsFeedItemTopBadge != null) {
                        // read KidsFeedItem.getMusicCover().get()
                        titleValue = KidsFeedItemTopBadge.get();
                    }
                }
        }
        // Every write block reuses its read block's mask. If the two masks differed, a pass could
        // write the null or 0 default over a view whose value it never read.
        if ((dirtyFlags & 0x3004L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, subtitleValue);
        }
        if ((dirtyFlags & 0x3080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.authorView, commentValue);
        }
        if ((dirtyFlags & 0x3002L) != 0) {

            // Runs only with bit 0x2 (or a new item or full invalidate), so the placeholder
            // changes independently of the image URLs bound below.
            this.musicCoverImage.setPlaceholderImage(placeholderImageRes);
        }
        if ((dirtyFlags & 0x3100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.likeCountView, likeValue);
        }
        if ((dirtyFlags & 0x3010L) != 0) {

            // likeCountView's colour and text depend on different bits (0x10 and 0x100), so either
            // one can change without rewriting the other.
            this.likeCountView.setTextColor(textColor);
        }
        if ((dirtyFlags & 0x3200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.marqueeTitleView, musicTitleValue);
        }
        if ((dirtyFlags & 0x3020L) != 0) {

            // The getShowState() value goes to LayoutBinder.bindPeriscopeState on periscopeLayout
            // rather than to a text or image binder.
            LayoutBinder.bindPeriscopeState(this.periscopeLayout, coverUrlValue);
        }
        if ((dirtyFlags & 0x3001L) != 0) {

            SmartImageBinder.bindImage(this.ownerAvatarImage, avatarUrlValue);
        }
        if ((dirtyFlags & 0x3400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, authorValue);
        }
        if ((dirtyFlags & 0x3800L) != 0) {

            SmartImageBinder.bindImage(this.ownerCircleImage, titleValue);
        }
        if ((dirtyFlags & 0x3040L) != 0) {

            // One getVideoCover() value feeds three views: musicImage and effectImage through the
            // blur binder, and stickerImage through the cover binder.
            SmartImageBinder.bindBlurImage(this.musicImage, musicCoverValue);
            SmartImageBinder.bindBlurImage(this.effectImage, musicCoverValue);
            SmartImageBinder.bindCoverImage(this.stickerImage, musicCoverValue);
        }
        if ((dirtyFlags & 0x3008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagView, labelValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
