/*
 * Abstract binding for the search keyboard sidebar layout. It holds the root, the keyboard and
 * right-hand containers, the auto-fill container and the top and bottom shadow images as public
 * final fields, plus a view model that the subclass stores.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.ss.android.ugc.aweme.tv.search.v1.SearchPageViewModel;

public abstract class TvSearchKeyboardSidebarBinding extends ViewDataBinding {
    public final FrameLayout autoFillSuggestion;
    public final ImageView gradientShadowBottom;
    public final ImageView gradientShadowTop;
    public final LinearLayout rootLayout;
    public final FrameLayout searchKeyboard;
    public final FrameLayout searchRightContainer;
    /**
     * In the concrete binding this is assigned only through setVariable; it stays null until then.
     */
    protected SearchPageViewModel viewModel;

    protected TvSearchKeyboardSidebarBinding(Object bindingComponent, View view, int i, FrameLayout frameLayout, ImageView imageView, ImageView imageView2, FrameLayout frameLayout2, FrameLayout frameLayout3, LinearLayout linearLayout) {
        // The int argument is unused; zero observable fields are declared.
        super(bindingComponent, view, 0);
        this.autoFillSuggestion = frameLayout;
        this.gradientShadowBottom = imageView;
        this.gradientShadowTop = imageView2;
        this.searchKeyboard = frameLayout2;
        this.searchRightContainer = frameLayout3;
        this.rootLayout = linearLayout;
    }
}
