/*
 * Binds a feed item layout to a BaseFeedViewModel. The views are found once, then seven observable
 * string fields of the model are copied into text views, menu views and an image view. Changes
 * arrive two ways: setting the model marks every field dirty, while a change in one registered
 * ObservableField marks only its own bit, through onFieldChange and the per-field handlers.
 * executeBindings takes and clears the dirty bits under the object lock, re-reads and re-registers
 * only the dirty fields, and writes only the affected views. It then rebinds any layouts already
 * inflated from the three view stubs.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.binding.icon.IconMenuBinder;
import com.ss.android.ugc.aweme.tv.binding.image.SmartImageBinder;
import com.ss.android.ugc.aweme.tv.textbinding.TextBindings;
import com.ss.android.ugc.aweme.tv.feed.fragment.BaseFeedViewModel;
import com.ss.android.ugc.aweme.tv.ui.IconMenuView;
import com.ss.android.ugc.aweme.tv.ui.IconTextView;
import com.ss.android.ugc.aweme.tv.utils.TvMediaUtils;

public final class FeedItemBinding extends FeedItemBindingBase {
    /**
     * The layout has no included layouts, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array that mapBindings returns; slots 9 to 34 are views found
     * only by id, while slots 0 to 8 are absent here and hold the nine views whose tags the
     * constructor clears. Every slot number must agree with the objArr index read for that view in
     * the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // bits 0-6: observable fields, bit 7: view model, bit 8: invalidate all
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.video_frame_view, 9);
        sViewsWithIds.put(R.id.fl_video_container, 10);
        sViewsWithIds.put(R.id.animation_placeholder_v1, 11);
        sViewsWithIds.put(R.id.animation_placeholder_v2, 12);
        sViewsWithIds.put(R.id.root, 13);
        sViewsWithIds.put(R.id.video_over_lay_background, 14);
        sViewsWithIds.put(R.id.desc_baseline, 15);
        sViewsWithIds.put(R.id.profile_menu_baseline, 16);
        sViewsWithIds.put(R.id.play_menu_baseline, 17);
        sViewsWithIds.put(R.id.play_menu, 18);
        sViewsWithIds.put(R.id.like_menu_baseline, 19);
        sViewsWithIds.put(R.id.like_menu_anim_view, 20);
        sViewsWithIds.put(R.id.comment_menu_baseline, 21);
        sViewsWithIds.put(R.id.dislike_menu_baseline, 22);
        sViewsWithIds.put(R.id.dislike_menu, 23);
        sViewsWithIds.put(R.id.menu_group_top_baseline, 24);
        sViewsWithIds.put(R.id.login_combine_bar_viewstub, 25);
        sViewsWithIds.put(R.id.more_menu_baseline, 26);
        sViewsWithIds.put(R.id.more_menu, 27);
        sViewsWithIds.put(R.id.right_pane_container, 28);
        sViewsWithIds.put(R.id.debug_box_view, 29);
        sViewsWithIds.put(R.id.error_info_view, 30);
        sViewsWithIds.put(R.id.status_view, 31);
        sViewsWithIds.put(R.id.caption_group, 32);
        sViewsWithIds.put(R.id.player_menu_group, 33);
        sViewsWithIds.put(R.id.video_over_lay, 34);
    }

    /**
     * 35 is the total slot count, one more than the highest slot used (34), so every index in the
     * id map and in the constructor fits the array.
     */
    public FeedItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 35, sIncludes, sViewsWithIds));
    }

    private FeedItemBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Each objArr index is cast to the type the base constructor expects at that position, and
        // the three ViewStub slots are wrapped in ViewStubProxy so their layouts can be inflated
        // later. The 7 is the number of observable registration slots (0 to 6) that
        // executeBindings uses.
        super(bindingComponent, view, 7, (ImageView) objArr[11], (ImageView) objArr[12], (Group) objArr[32], (DmtTextView) objArr[2], (IconMenuView) objArr[8], (View) objArr[21], new ViewStubProxy((ViewStub) objArr[29]), (View) objArr[15], (IconMenuView) objArr[23], (View) objArr[22], new ViewStubProxy((ViewStub) objArr[30]), (FrameLayout) objArr[0], (FrameLayout) objArr[10], (IconMenuView) objArr[7], (LottieAnimationView) objArr[20], (View) objArr[19], new ViewStubProxy((ViewStub) objArr[25]), (View) objArr[24], (IconMenuView) objArr[27], (View) objArr[26], (IconMenuView) objArr[18], (View) objArr[17], (Group) objArr[33], (IconMenuView) objArr[6], (View) objArr[16], (FrameLayout) objArr[28], (ConstraintLayout) objArr[13], (DmtStatusView) objArr[31], (DmtTextView) objArr[3], (SmartImageView) objArr[1], (DmtTextView) objArr[4], (FrameLayout) objArr[9], (Group) objArr[34], (View) objArr[14], (IconTextView) objArr[5]);
        // All bits are set while the views are wired up, so the binding counts as pending until
        // invalidateAll narrows the value to the invalidate-all bit.
        this.mDirtyFlags = -1L;
        // Clears the tags that mapBindings used to locate the bound views.
        this.descriptionText.setTag(null);
        this.profileMenu.setTag(null);
        // Ties each stub proxy to this binding, so a layout inflated from the stub is bound as a
        // child of this one.
        this.debugBoxStub.setContainingBinding(this);
        this.errorInfoStub.setContainingBinding(this);
        this.leftPane.setTag(null);
        this.likeMenu.setTag(null);
        this.loginCombineBarStub.setContainingBinding(this);
        this.shareMenu.setTag(null);
        this.titleText.setTag(null);
        this.avatarImage.setTag(null);
        this.usernameText.setTag(null);
        this.musicText.setTag(null);
        setRootTag(view);
        // Schedules the first full bind; without it no view would show model values until a field
        // or the model changed.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 8 (256) is part of every mask tested in executeBindings, so the next pass
            // re-reads all seven fields and writes every bound view. Plain assignment is enough
            // because bit 8 already covers any bits it replaces.
            this.mDirtyFlags = 256L;
        }
        // requestRebind schedules executeBindings rather than running it on this call.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including one set by a field change since the last pass, means
            // executeBindings still has work to do.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int i2, Object obj) {
        // 25 is the variable id of the model; any other id returns false, telling the caller that
        // this layout has no such variable.
        if (25 == i2) {
            setFeedFragment((BaseFeedViewModel) obj);
            return true;
        }
        return false;
    }

    private void setFeedFragment(BaseFeedViewModel feedFragment) {
        // The model is stored before the bit is set, so a pass triggered by that bit always sees
        // the new model.
        this.mFeedFragment = feedFragment;
        synchronized (this) {
            // Bit 7 (128) is in every per-field mask, so swapping the model re-reads all seven
            // fields and re-registers them against the new model, which drops the listeners on the
            // old one.
            this.mDirtyFlags |= 128;
        }
        // Tells observers of this binding that variable 25 changed, then asks for a rebind.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i2, Object obj, int i3) {
        // The case number is the registration slot given to updateRegistration in executeBindings.
        // Slot 0 is the description field, slots 1, 2 and 6 the nickname field, 3 the cover URL, 4
        // the music title and 5 the digg count text.
        switch (i2) {
            case 0:
                return onTitleChanged((ObservableField) obj, i3);
            case 1:
                return onSubtitleChanged((ObservableField) obj, i3);
            case 2:
                return onCommentChanged((ObservableField) obj, i3);
            case 3:
                return onShareChanged((ObservableField) obj, i3);
            case 4:
                return onProfileNameChanged((ObservableField) obj, i3);
            case 5:
                return onDescriptionChanged((ObservableField) obj, i3);
            case 6:
                return onMusicChanged((ObservableField) obj, i3);
            default:
                return false;
        }
    }

    private boolean onTitleChanged(ObservableField<String> field, int i2) {
        // ObservableField reports property id 0 when its value is set, so only that id sets a bit;
        // any other id returns false and causes no rebind. Bit 0 selects the description branch
        // (mask 0x181).
        if (i2 == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onSubtitleChanged(ObservableField<String> field, int i2) {
        // Bit 1 selects the profile menu branch (mask 0x182), which reads the nickname field.
        if (i2 == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onCommentChanged(ObservableField<String> field, int i2) {
        // Bit 2 selects the username branch (mask 0x184), which also reads the nickname field.
        if (i2 == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onShareChanged(ObservableField<String> field, int i2) {
        // Bit 3 selects the branch (mask 0x188) that loads the cover URL into avatarImage.
        if (i2 == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onProfileNameChanged(ObservableField<String> field, int i2) {
        // Bit 4 selects the music title branch (mask 0x190).
        if (i2 == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    private boolean onDescriptionChanged(ObservableField<String> field, int i2) {
        // Bit 5 selects the like menu branch (mask 0x1a0), which is fed by the digg count text.
        if (i2 == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    private boolean onMusicChanged(ObservableField<String> field, int i2) {
        // Bit 6 selects the share menu and title branch (mask 0x1c0), which is fed by the nickname
        // with an "@" prefix.
        if (i2 == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        // The bits are copied and cleared under the lock, so a change that arrives while views are
        // being written sets fresh bits and gets its own pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The model is read once, so the whole pass works on one model even if setFeedFragment
        // runs meanwhile.
        BaseFeedViewModel viewModel = this.mFeedFragment;
        String handle = null;
        String description;
        String profileMenuLabel;
        String username;
        String avatarUrl;
        String music;
        String likeMenuLabel;
        // 0x1ff covers bits 0 to 8. When none of them is set, every value stays null and no view
        // setter below runs, because each setter is gated by the same mask as its value.
        if ((0x1ffL & dirtyFlags) != 0L) {
            // Each mask is the field's own bit plus bit 7 (model) and bit 8 (invalidate all); for
            // example, 0x181 = 256 + 128 + 1.
            if ((dirtyFlags & 0x181L) != 0L) {
                ObservableField field;
                if (viewModel != null) {
                    field = viewModel.getDesc();
                } else {
                    field = null;
                }
                // Points slot 0's listener at the current field, or removes it when the model is
                // null, so later changes to this field come back as onFieldChange slot 0.
                updateRegistration(0, field);
                if (field != null) {
                    description = (String) field.get();
                } else {
                    description = null;
                }
            } else {
                description = null;
            }
            if ((dirtyFlags & 0x182L) != 0L) {
                ObservableField field;
                if (viewModel != null) {
                    field = viewModel.getNickname();
                } else {
                    field = null;
                }
                // The nickname field is registered in slots 1, 2 and 6, so one change to it calls
                // onFieldChange three times and sets bits 0x46. Then 0x46 & 0x182, 0x46 & 0x184
                // and 0x46 & 0x1c0 are all non-zero, so the profile menu, username, share menu and
                // title update. Because 0x46 & 0x181 is zero, the description is left alone.
                updateRegistration(1, field);
                if (field != null) {
                    profileMenuLabel = (String) field.get();
                } else {
                    profileMenuLabel = null;
                }
            } else {
                profileMenuLabel = null;
            }
            if ((dirtyFlags & 0x184L) != 0L) {
                ObservableField field;
                if (viewModel != null) {
                    field = viewModel.getNickname();
                } else {
                    field = null;
                }
                updateRegistration(2, field);
                // The username always goes through TvMediaUtils.removeNewlines, even when the field
                // or the model is null (null becomes "").
                username = TvMediaUtils.removeNewlines(field != null ? (String) field.get() : null);
            } else {
                username = null;
            }
            if ((dirtyFlags & 0x188L) != 0L) {
                ObservableField field;
                if (viewModel != null) {
                    field = viewModel.getCoverUrl();
                } else {
                    field = null;
                }
                // The cover URL read here is the value later passed to SmartImageBinder for
                // avatarImage.
                updateRegistration(3, field);
                if (field != null) {
                    avatarUrl = (String) field.get();
                } else {
                    avatarUrl = null;
                }
            } else {
                avatarUrl = null;
            }
            if ((dirtyFlags & 0x190L) != 0L) {
                ObservableField field;
                if (viewModel != null) {
                    field = viewModel.getMusicTitle();
                } else {
                    field = null;
                }
                updateRegistration(4, field);
                if (field != null) {
                    music = (String) field.get();
                } else {
                    music = null;
                }
            } else {
                music = null;
            }
            if ((dirtyFlags & 0x1a0L) != 0L) {
                ObservableField field;
                if (viewModel != null) {
                    field = viewModel.getDiggCountText();
                } else {
                    field = null;
                }
                updateRegistration(5, field);
                if (field != null) {
                    likeMenuLabel = (String) field.get();
                } else {
                    likeMenuLabel = null;
                }
            } else {
                likeMenuLabel = null;
            }
            if ((dirtyFlags & 0x1c0L) != 0L) {
                ObservableField field;
                if (viewModel != null) {
                    field = viewModel.getNickname();
                } else {
                    field = null;
                }
                // This is the third registration of the nickname field; the "@" form built below
                // goes to both the share menu and the title.
                updateRegistration(6, field);
                if (field != null) {
                    handle = (String) field.get();
                }
                // The "@" prefix goes through TvMediaUtils.resolveDisplayText (a null handle gives
                // ""). The resulting value feeds both the share menu text and the title.
                handle = TvMediaUtils.resolveDisplayText("@", handle);
            }
        } else {
            // These assignments only make every local definitely set; none is read on this path,
            // because every setter below checks a mask that lies inside 0x1ff.
            handle = null;
            description = null;
            profileMenuLabel = null;
            likeMenuLabel = null;
            username = null;
            avatarUrl = null;
            music = null;
        }
        if ((dirtyFlags & 0x181L) != 0L) {
            TextViewBindingAdapter.setText(this.descriptionText, description);
        }
        if ((dirtyFlags & 0x182L) != 0L) {
            IconMenuBinder.bindText(this.profileMenu, profileMenuLabel);
            // The same label serves as the content description, so the accessibility text follows
            // the menu text.
            this.profileMenu.setContentDescription(profileMenuLabel);
        }
        if ((dirtyFlags & 0x1a0L) != 0L) {
            IconMenuBinder.bindText(this.likeMenu, likeMenuLabel);
            this.likeMenu.setContentDescription(likeMenuLabel);
        }
        if ((0x1c0L & dirtyFlags) != 0L) {
            IconMenuBinder.bindText(this.shareMenu, handle);
            TextViewBindingAdapter.setText(this.titleText, handle);
        }
        if ((dirtyFlags & 0x188L) != 0L) {
            SmartImageBinder.bindImage(this.avatarImage, avatarUrl);
        }
        if ((0x184L & dirtyFlags) != 0L) {
            TextBindings.setText(this.usernameText, username);
        }
        if ((dirtyFlags & 0x190L) != 0L) {
            TextViewBindingAdapter.setText(this.musicText, music);
        }
        // This runs on every pass whatever the dirty bits are. getBinding is null until a stub has
        // been inflated, so stubs not yet shown are skipped.
        if (this.debugBoxStub.getBinding() != null) {
            executeBindingsOn(this.debugBoxStub.getBinding());
        }
        if (this.errorInfoStub.getBinding() != null) {
            executeBindingsOn(this.errorInfoStub.getBinding());
        }
        if (this.loginCombineBarStub.getBinding() != null) {
            executeBindingsOn(this.loginCombineBarStub.getBinding());
        }
    }
}
