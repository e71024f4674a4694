/*
 * Binds a landscape video-detail layout to a BaseFeedViewModel. The constructor maps the view tree
 * once into a 40-slot array and hands the typed views to FeedItemBaseBinding2, and setVariable
 * stores the model and raises bit 14 of mDirtyFlags. executeBindings then reads the model's 14
 * ObservableFields, registers the binding as their listener under ids 0–13, and pushes the values
 * into text views, image binders and the periscope layout. When a registered field later changes,
 * onFieldChange sets only that field's bit, so the next pass re-reads and re-applies just that
 * field. Every read and write of the flags happens under the instance lock.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.binding.image.SmartImageBinder;
import com.ss.android.ugc.aweme.tv.binding.layout.LayoutBinder;
import com.ss.android.ugc.aweme.tv.textbinding.TextBindings;
import com.ss.android.ugc.aweme.tv.feed.fragment.BaseFeedViewModel;

public final class TvLandscapeVideoDetailItemBinding extends FeedItemBaseBinding2 {
  /**
   * There are no included sub-layouts, so mapBindings has no includes to resolve.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Views that carry only an android:id get fixed slots 16 to 39 here. Slots 0 to 15 are views the
   * layout tags for binding expressions, which mapBindings finds by tag. Changing a slot number
   * here means changing the matching cast in the private constructor too.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.network_error, 16);
    sViewsWithIds.put(R.id.server_error, 17);
    sViewsWithIds.put(R.id.something_went_wrong_error, 18);
    sViewsWithIds.put(R.id.root, 19);
    sViewsWithIds.put(R.id.background_dim, 20);
    sViewsWithIds.put(R.id.video_group, 21);
    sViewsWithIds.put(R.id.fl_video_container, 22);
    sViewsWithIds.put(R.id.comment_image, 23);
    sViewsWithIds.put(R.id.warning_container, 24);
    sViewsWithIds.put(R.id.comment_bubble_layout, 25);
    sViewsWithIds.put(R.id.avatar_view, 26);
    sViewsWithIds.put(R.id.user_name, 27);
    sViewsWithIds.put(R.id.comment_content, 28);
    sViewsWithIds.put(R.id.iv_digg, 29);
    sViewsWithIds.put(R.id.tv_digg_count, 30);
    sViewsWithIds.put(R.id.music_cover_container, 31);
    sViewsWithIds.put(R.id.music_cover, 32);
    sViewsWithIds.put(R.id.play_status, 33);
    sViewsWithIds.put(R.id.bottom_bar_container, 34);
    sViewsWithIds.put(R.id.comment_list_container, 35);
    sViewsWithIds.put(R.id.status_view, 36);
    sViewsWithIds.put(R.id.digg_anim, 37);
    sViewsWithIds.put(R.id.debug_box, 38);
    sViewsWithIds.put(R.id.tv_debug_view, 39);
  }
  // views
  private final FrameLayout frameContainer;
  /**
   * Slot 6; it receives the model's desc text through TextBindings.
   */
  private final DmtTextView hintText;

  /**
   * Walks root once; 40 is the slot count, one more than the highest index used (39).
   */
  public TvLandscapeVideoDetailItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
  }
  /**
   * Each cast must sit at the position FeedItemBaseBinding2's constructor expects. A wrong slot
   * number can give a ClassCastException or bind a view to the wrong data.
   */
  private TvLandscapeVideoDetailItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 14 is the number of observable-field slots, matching the local ids 0–13 used by
    // updateRegistration and onFieldChange.
    super(bindingComponent, root, 14
        , (com.bytedance.lighten.loader.SmartCircleImageView) bindings[26]
        , (android.view.View) bindings[20]
        , (android.widget.FrameLayout) bindings[34]
        , (com.bytedance.ies.dmt.ui.widget.DmtTextView) bindings[14]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
        , (com.bytedance.ies.dmt.ui.widget.DmtTextView) bindings[28]
        , (android.widget.TextView) bindings[9]
        , (com.bytedance.lighten.loader.SmartImageView) bindings[23]
        , (android.widget.FrameLayout) bindings[35]
        , (android.widget.LinearLayout) bindings[38]
        , (com.ss.android.ugc.aweme.tv.feed.ui.DiggLayout) bindings[37]
        , (android.widget.FrameLayout) bindings[22]
        , (android.widget.ImageView) bindings[29]
        , (com.bytedance.lighten.loader.SmartImageView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (com.bytedance.lighten.loader.SmartCircleImageView) bindings[32]
        , (android.widget.FrameLayout) bindings[31]
        , (com.ss.android.ugc.aweme.tv.ui.MarqueeTextView) bindings[11]
        , (android.view.View) bindings[16]
        , (com.ss.android.ugc.aweme.feed.widget.PeriscopeLayout) bindings[12]
        , (com.bytedance.lighten.loader.SmartCircleImageView) bindings[13]
        , (android.widget.ImageView) bindings[33]
        , (android.widget.RelativeLayout) bindings[19]
        , (android.view.View) bindings[17]
        , (android.view.View) bindings[18]
        , (com.bytedance.ies.dmt.ui.widget.DmtStatusView) bindings[36]
        , (android.widget.TextView) bindings[39]
        , (android.widget.TextView) bindings[15]
        , (com.bytedance.ies.dmt.ui.widget.DmtTextView) bindings[30]
        , (com.bytedance.ies.dmt.ui.widget.DmtTextView) bindings[5]
        , (com.bytedance.lighten.loader.SmartCircleImageView) bindings[4]
        , (com.bytedance.ies.dmt.ui.widget.DmtTextView) bindings[27]
        , (com.bytedance.lighten.loader.SmartImageView) bindings[1]
        , (com.bytedance.lighten.loader.SmartImageView) bindings[2]
        , (com.bytedance.lighten.loader.SmartImageView) bindings[3]
        , (android.widget.RelativeLayout) bindings[21]
        , (android.widget.LinearLayout) bindings[24]
        , (com.bytedance.ies.dmt.ui.widget.DmtTextView) bindings[10]
        );
    // Views that were located by their binding tag have that tag cleared once they are mapped.
    this.descriptionText.setTag(null);
    this.labelText.setTag(null);
    this.thumbnailImage.setTag(null);
    this.debugText.setTag(null);
    this.frameContainer = (android.widget.FrameLayout) bindings[0];
    this.frameContainer.setTag(null);
    this.hintText = (com.bytedance.ies.dmt.ui.widget.DmtTextView) bindings[6];
    this.hintText.setTag(null);
    this.musicTitle.setTag(null);
    this.periscopeLayout.setTag(null);
    this.musicCover.setTag(null);
    this.secondaryText.setTag(null);
    this.timeText.setTag(null);
    this.avatarBadge.setTag(null);
    // Unlike its neighbours, shareImage keeps the string tag "showFirst" instead of null, so any
    // code that reads this view's tag sees that value.
    this.shareImage.setTag("showFirst");
    this.bannerImage.setTag(null);
    this.previewImage.setTag(null);
    this.footerText.setTag(null);
    // Stores this binding on the root view so the library can return it for that view later.
    setRootTag(root);
    // Marks everything dirty and schedules the first executeBindings pass.
    invalidateAll();
  }

  @Override
  public final boolean hasPendingBindings() {
    // Any nonzero bit means a field or the model changed since the last executeBindings, which
    // zeroes the flags.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 25 is the variable id for fragmentViewModel, and the same id is passed to
    // notifyPropertyChanged when the model is set. Any other id returns false and is ignored.
    if (25 == variableId) {
      setFragmentViewModel((BaseFeedViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Setting bit 14 (0x4000) makes every field block in executeBindings run, because each mask
   * includes that bit. All 14 fields are then fetched again from the new model and re-registered.
   * requestRebind schedules the pass rather than running it here.
   */
  private void setFragmentViewModel(BaseFeedViewModel FragmentViewModel) {
    this.fragmentViewModel = FragmentViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4000L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeShowState((ObservableField) object, fieldId);
      case 1 :
        return onChangePlaceholderText((ObservableField) object, fieldId);
      case 2 :
        return onChangeMusicCoverUrl((ObservableField) object, fieldId);
      case 3 :
        return onChangeCommentCountText((ObservableField) object, fieldId);
      case 4 :
        return onChangeDesc((ObservableField) object, fieldId);
      case 5 :
        return onChangeCoverUrl((ObservableField) object, fieldId);
      case 6 :
        return onChangeCoverImage((ObservableField) object, fieldId);
      case 7 :
        return onChangeRiskText((ObservableField) object, fieldId);
      case 8 :
        return onChangeLikeIcon((ObservableField) object, fieldId);
      case 9 :
        return onChangeVerifyText((ObservableField) object, fieldId);
      case 10 :
        return onChangeLikeColor((ObservableField) object, fieldId);
      case 11 :
        return onChangeDiggCountText((ObservableField) object, fieldId);
      case 12 :
        return onChangeMusicTitle((ObservableField) object, fieldId);
      case 13 :
        return onChangeNickname((ObservableField) object, fieldId);
    }
    return false;
  }
  /**
   * fieldId 0 is what an ObservableField sends when its value is set, so only a whole-value change
   * marks showState (bit 0x1) dirty; any other property id is ignored. Each onChange method below
   * follows this pattern with its own bit.
   */
  private boolean onChangeShowState(ObservableField<String> ShowState, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePlaceholderText(ObservableField<String> PlaceholderText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeMusicCoverUrl(ObservableField<String> MusicCoverUrl, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeCommentCountText(ObservableField<String> CommentCountText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDesc(ObservableField<String> Desc, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeCoverUrl(ObservableField<String> CoverUrl, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeCoverImage(ObservableField<String> CoverImage, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeRiskText(ObservableField<String> RiskText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  /**
   * likeIcon holds an Integer, but its flag handling is the same as for the String fields.
   */
  private boolean onChangeLikeIcon(ObservableField<Integer> LikeIcon, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVerifyText(ObservableField<String> VerifyText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLikeColor(ObservableField<Integer> LikeColor, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x400L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDiggCountText(ObservableField<String> DiggCountText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x800L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeMusicTitle(ObservableField<String> MusicTitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1000L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeNickname(ObservableField<String> Nickname, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2000L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8000L;
    }
    requestRebind();
  }

  /**
   * Runs in two phases: first each dirty field is re-registered and read into a local, then each
   * dirty value is written to its view. A field whose bit is clear keeps both its registration and
   * its view untouched.
   */
  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and zeroed in one locked step. A change that arrives while views are being
    // updated therefore sets a fresh bit and leads to another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once, so every block in this pass uses the same model even if setVariable runs in the
    // meantime.
    BaseFeedViewModel fragmentViewModel = this.fragmentViewModel;
    // Defaults are null and 0; with no model or a null field value, these defaults are what the
    // views receive.
    java.lang.String showStateGet = null;
    java.lang.String placeholderTextGet = null;
    java.lang.String descGet = null;
    java.lang.String commentCountTextGet = null;
    java.lang.String diggCountTextGet = null;
    int likeColorGet = 0;
    int likeIconGet = 0;
    java.lang.String musicCoverUrlGet = null;
    java.lang.String riskTextGet = null;
    java.lang.String musicTitleGet = null;
    java.lang.String nicknameGet = null;
    java.lang.String verifyTextGet = null;
    java.lang.String coverUrlGet = null;
    java.lang.String coverImageGet = null;

    // the registration is updated even without a view model, so old fields are released
    if ((dirtyFlags & 0xc001L) != 0) {

        ObservableField<String> fragmentViewModelShowState = null;
        if (fragmentViewModel != null) {
          fragmentViewModelShowState = fragmentViewModel.getShowState();
        }
        updateRegistration(0, fragmentViewModelShowState);


        if (fragmentViewModelShowState != null) {
          showStateGet = fragmentViewModelShowState.get();
        }
    }
    if ((dirtyFlags & 0xc002L) != 0) {

        ObservableField<String> fragmentViewModelPlaceholderText = null;
        if (fragmentViewModel != null) {
          fragmentViewModelPlaceholderText = fragmentViewModel.getPlaceholderText();
        }
        updateRegistration(1, fragmentViewModelPlaceholderText);


        if (fragmentViewModelPlaceholderText != null) {
          placeholderTextGet = fragmentViewModelPlaceholderText.get();
        }
    }
    if ((dirtyFlags & 0xc004L) != 0) {

        ObservableField<String> fragmentViewModelMusicCoverUrl = null;
        if (fragmentViewModel != null) {
          fragmentViewModelMusicCoverUrl = fragmentViewModel.getMusicCoverUrl();
        }
        updateRegistration(2, fragmentViewModelMusicCoverUrl);


        if (fragmentViewModelMusicCoverUrl != null) {
          musicCoverUrlGet = fragmentViewModelMusicCoverUrl.get();
        }
    }
    // Worked case: after onChangeCommentCountText the flags are 0x8. Since 0x8 & 0xc008 is
    // nonzero, this block and the labelText write run, while 0x8 & 0xc001 is zero, so showState is
    // skipped.
    if ((dirtyFlags & 0xc008L) != 0) {

        ObservableField<String> fragmentViewModelCommentCountText = null;
        if (fragmentViewModel != null) {
          fragmentViewModelCommentCountText = fragmentViewModel.getCommentCountText();
        }
        updateRegistration(3, fragmentViewModelCommentCountText);


        if (fragmentViewModelCommentCountText != null) {
          commentCountTextGet = fragmentViewModelCommentCountText.get();
        }
    }
    if ((dirtyFlags & 0xc010L) != 0) {

        ObservableField<String> fragmentViewModelDesc = null;
        if (fragmentViewModel != null) {
          fragmentViewModelDesc = fragmentViewModel.getDesc();
        }
        updateRegistration(4, fragmentViewModelDesc);


        if (fragmentViewModelDesc != null) {
          descGet = fragmentViewModelDesc.get();
        }
    }
    if ((dirtyFlags & 0xc020L) != 0) {

        ObservableField<String> fragmentViewModelCoverUrl = null;
        if (fragmentViewModel != null) {
          fragmentViewModelCoverUrl = fragmentViewModel.getCoverUrl();
        }
        updateRegistration(5, fragmentViewModelCoverUrl);


        if (fragmentViewModelCoverUrl != null) {
          coverUrlGet = fragmentViewModelCoverUrl.get();
        }
    }
    if ((dirtyFlags & 0xc040L) != 0) {

        ObservableField<String> fragmentViewModelCoverImage = null;
        if (fragmentViewModel != null) {
          fragmentViewModelCoverImage = fragmentViewModel.getCoverImage();
        }
        updateRegistration(6, fragmentViewModelCoverImage);


        if (fragmentViewModelCoverImage != null) {
          coverImageGet = fragmentViewModelCoverImage.get();
        }
    }
    if ((dirtyFlags & 0xc080L) != 0) {

        ObservableField<String> fragmentViewModelRiskText = null;
        if (fragmentViewModel != null) {
          fragmentViewModelRiskText = fragmentViewModel.getRiskText();
        }
        updateRegistration(7, fragmentViewModelRiskText);


        if (fragmentViewModelRiskText != null) {
          riskTextGet = fragmentViewModelRiskText.get();
        }
    }
    if ((dirtyFlags & 0xc100L) != 0) {

        ObservableField<Integer> fragmentViewModelLikeIcon = null;
        if (fragmentViewModel != null) {
          fragmentViewModelLikeIcon = fragmentViewModel.getLikeIcon();
        }
        updateRegistration(8, fragmentViewModelLikeIcon);

        // safeUnbox turns a null Integer into 0, so a missing model or an unset likeIcon yields 0
        // rather than a NullPointerException.
        likeIconGet = ViewDataBinding.safeUnbox(fragmentViewModelLikeIcon != null ? fragmentViewModelLikeIcon.get() : null);
    }
    if ((dirtyFlags & 0xc200L) != 0) {

        ObservableField<String> fragmentViewModelVerifyText = null;
        if (fragmentViewModel != null) {
          fragmentViewModelVerifyText = fragmentViewModel.getVerifyText();
        }
        updateRegistration(9, fragmentViewModelVerifyText);


        if (fragmentViewModelVerifyText != null) {
          verifyTextGet = fragmentViewModelVerifyText.get();
        }
    }
    if ((dirtyFlags & 0xc400L) != 0) {

        ObservableField<Integer> fragmentViewModelLikeColor = null;
        if (fragmentViewModel != null) {
          fragmentViewModelLikeColor = fragmentViewModel.getLikeColor();
        }
        updateRegistration(10, fragmentViewModelLikeColor);

        likeColorGet = ViewDataBinding.safeUnbox(fragmentViewModelLikeColor != null ? fragmentViewModelLikeColor.get() : null);
    }
    if ((dirtyFlags & 0xc800L) != 0) {

        ObservableField<String> fragmentViewModelDiggCountText = null;
        if (fragmentViewModel != null) {
          fragmentViewModelDiggCountText = fragmentViewModel.getDiggCountText();
        }
        updateRegistration(11, fragmentViewModelDiggCountText);


        if (fragmentViewModelDiggCountText != null) {
          diggCountTextGet = fragmentViewModelDiggCountText.get();
        }
    }
    // 0xd000 is 0x8000 | 0x4000 | 0x1000, the same full-invalidate, model and own-field pattern as
    // the other masks, with the bits merged.
    if ((dirtyFlags & 0xd000L) != 0) {

        ObservableField<String> fragmentViewModelMusicTitle = null;
        if (fragmentViewModel != null) {
          fragmentViewModelMusicTitle = fragmentViewModel.getMusicTitle();
        }
        updateRegistration(12, fragmentViewModelMusicTitle);


        if (fragmentViewModelMusicTitle != null) {
          musicTitleGet = fragmentViewModelMusicTitle.get();
        }
    }
    if ((dirtyFlags & 0xe000L) != 0) {

        ObservableField<String> fragmentViewModelNickname = null;
        if (fragmentViewModel != null) {
          fragmentViewModelNickname = fragmentViewModel.getNickname();
        }
        updateRegistration(13, fragmentViewModelNickname);


        if (fragmentViewModelNickname != null) {
          nicknameGet = fragmentViewModelNickname.get();
        }
    }
    // Write phase. It tests the same masks as the read phase, so a view is touched only when its
    // value was just re-read.
    if ((dirtyFlags & 0xc002L) != 0) {

      // TextViewBindingAdapter.setText leaves the view alone when the new text equals the current
      // one, so a full re-run does not reset unchanged text.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, placeholderTextGet);
    }
    if ((dirtyFlags & 0xc008L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, commentCountTextGet);
    }
    if ((dirtyFlags & 0xc100L) != 0) {

      // likeIcon is used as thumbnailImage's placeholder image resource; when it unboxes to 0,
      // that 0 is passed on as is.
      this.thumbnailImage.setPlaceholderImage(likeIconGet);
    }
    if ((dirtyFlags & 0xc800L) != 0) {

      // debugText takes its text from diggCountText and its colour from likeColor under separate
      // bits, so either can change without rewriting the other.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.debugText, diggCountTextGet);
    }
    if ((dirtyFlags & 0xc400L) != 0) {

      this.debugText.setTextColor(likeColorGet);
    }
    if ((dirtyFlags & 0xc010L) != 0) {

      // desc goes through the TextBindings helper rather than the library adapter used for the
      // other texts.
      TextBindings.setText(this.hintText, descGet);
    }
    if ((dirtyFlags & 0xd000L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.musicTitle, musicTitleGet);
    }
    if ((dirtyFlags & 0xc001L) != 0) {

      // showState, a String, is handed to LayoutBinder, which applies it to periscopeLayout.
      LayoutBinder.bindPeriscopeState(this.periscopeLayout, showStateGet);
    }
    if ((dirtyFlags & 0xc004L) != 0) {

      // musicCoverUrl is loaded into musicCover through SmartImageBinder; a null URL is passed on
      // unchanged.
      SmartImageBinder.bindImage(this.musicCover, musicCoverUrlGet);
    }
    if ((dirtyFlags & 0xc200L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryText, verifyTextGet);
    }
    if ((dirtyFlags & 0xe000L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, nicknameGet);
    }
    if ((dirtyFlags & 0xc020L) != 0) {

      SmartImageBinder.bindImage(this.avatarBadge, coverUrlGet);
    }
    if ((dirtyFlags & 0xc040L) != 0) {

      // One coverImage value drives three views, two through bindCoverImage and previewImage
      // through bindBlurImage. All three are refreshed together whenever bit 0x40 is set.
      SmartImageBinder.bindCoverImage(this.shareImage, coverImageGet);
      SmartImageBinder.bindCoverImage(this.bannerImage, coverImageGet);
      SmartImageBinder.bindBlurImage(this.previewImage, coverImageGet);
    }
    if ((dirtyFlags & 0xc080L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, riskTextGet);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): showState
      flag 1 (0x2L): placeholderText
      flag 2 (0x4L): musicCoverUrl
      flag 3 (0x8L): commentCountText
      flag 4 (0x10L): desc
      flag 5 (0x20L): coverUrl
      flag 6 (0x40L): coverImage
      flag 7 (0x80L): riskText
      flag 8 (0x100L): likeIcon
      flag 9 (0x200L): verifyText
      flag 10 (0x400L): likeColor
      flag 11 (0x800L): diggCountText
      flag 12 (0x1000L): musicTitle
      flag 13 (0x2000L): nickname
      flag 14 (0x4000L): fragmentViewModel
      flag 15 (0x8000L): null
    flag mapping end*/
}
