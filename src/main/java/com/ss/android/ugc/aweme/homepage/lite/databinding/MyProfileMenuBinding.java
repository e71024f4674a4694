/*
 * Abstract binding for the profile menu layout. It holds final references to the layout's views
 * and a protected MyProfileViewModel slot, which the concrete subclass fills through setVariable
 * and reads when binding. It declares one observable local field, which the subclass uses to track
 * the view model's user info LiveData.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartCircleImageView;
import com.ss.android.ugc.aweme.tv.profilev2.ui.myprofile.MyProfileViewModel;

public abstract class MyProfileMenuBinding extends ViewDataBinding {
    public final SmartCircleImageView avatar;
    /**
     * Set by the subclass and possibly null; when it is null, the bound texts and avatar are
     * cleared.
     */
    protected MyProfileViewModel mViewModel;
    public final ConstraintLayout root;
    public final ConstraintLayout switchAccountBtn;
    public final DmtTextView menuItemSubtitle;
    public final DmtTextView menuItemText;
    public final DmtTextView menuTitle;
    public final ListView menuList;
    public final FrameLayout switchAccountBtnContainer;

    protected MyProfileMenuBinding(Object obj, View view, int n,
                                   ConstraintLayout root, DmtTextView menuTitle,
                                   ListView menuList,
                                   ConstraintLayout switchAccountBtn,
                                   FrameLayout switchAccountBtnContainer,
                                   DmtTextView menuItemText,
                                   DmtTextView menuItemSubtitle,
                                   SmartCircleImageView avatar) {
        // One observed field, matching local field id 0 registered in the subclass; the n argument
        // is not forwarded.
        super(obj, view, 1);
        this.root = root;
        this.menuTitle = menuTitle;
        this.menuList = menuList;
        this.switchAccountBtn = switchAccountBtn;
        this.switchAccountBtnContainer = switchAccountBtnContainer;
        this.menuItemText = menuItemText;
        this.menuItemSubtitle = menuItemSubtitle;
        this.avatar = avatar;
    }
}
