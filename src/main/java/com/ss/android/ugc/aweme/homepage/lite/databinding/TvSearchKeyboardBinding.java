/*
 * Holds the views of the tv_search_keyboard_layout layout and provides the static inflate and bind
 * entry points, which pass this layout id to the data binding library. The library builds the
 * concrete binding and passes its views to the constructor, which stores each one once under its
 * layout name. The layout's two EditTextWithoutCursorNavigation views and its two TvCommonButtons
 * are kept as separate fields, so callers must pick the right one by name.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.homepage.lite.R;
import com.ss.android.ugc.aweme.tv.search.v1.EditTextWithoutCursorNavigation;
import com.ss.android.ugc.aweme.tv.ui.TvCommonButton;

/**
 * Views of tv_search_keyboard_layout: the on-screen search keyboard, its input line and buttons.
 */
public abstract class TvSearchKeyboardBinding extends ViewDataBinding {
    @NonNull
    public final EditTextWithoutCursorNavigation keyboardButtonGhostEditText;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RelativeLayout searchBottomButtonsContainer;

    @NonNull
    public final GridLayout searchGridLayout;

    @NonNull
    public final View searchInputCursor;

    @NonNull
    public final ImageView searchInputIcon;

    @NonNull
    public final View searchInputUnderlineFocus;

    @NonNull
    public final ImageView searchKeyboardBackspaceIcon;

    @NonNull
    public final TvCommonButton searchKeyboardPlatformKeyboardButton;

    @NonNull
    public final TvCommonButton searchKeyboardSearchButton;

    @NonNull
    public final ImageView searchKeyboardSpaceIcon;

    @NonNull
    public final EditTextWithoutCursorNavigation searchKeyboardTextInputGhostEditText;

    @NonNull
    public final DmtTextView searchTermPlaceholder;

    /**
     * Parameters must arrive in exactly this order. The two EditTextWithoutCursorNavigation views,
     * the two TvCommonButtons and several ImageViews share types, so swapping any such pair
     * compiles but binds each field to the other view. _localFieldCount goes to ViewDataBinding
     * unchanged.
     */
    protected TvSearchKeyboardBinding(Object _bindingComponent, View _root, int _localFieldCount, EditTextWithoutCursorNavigation keyboardButtonGhostEditText, LinearLayout rootLayout, RelativeLayout searchBottomButtonsContainer, GridLayout searchGridLayout, View searchInputCursor, ImageView searchInputIcon, View searchInputUnderlineFocus, ImageView searchKeyboardBackspaceIcon, TvCommonButton searchKeyboardPlatformKeyboardButton, TvCommonButton searchKeyboardSearchButton, ImageView searchKeyboardSpaceIcon, EditTextWithoutCursorNavigation searchKeyboardTextInputGhostEditText, DmtTextView searchTermPlaceholder) {
        super(_bindingComponent, _root, _localFieldCount);
        this.keyboardButtonGhostEditText = keyboardButtonGhostEditText;
        this.rootLayout = rootLayout;
        this.searchBottomButtonsContainer = searchBottomButtonsContainer;
        this.searchGridLayout = searchGridLayout;
        this.searchInputCursor = searchInputCursor;
        this.searchInputIcon = searchInputIcon;
        this.searchInputUnderlineFocus = searchInputUnderlineFocus;
        this.searchKeyboardBackspaceIcon = searchKeyboardBackspaceIcon;
        this.searchKeyboardPlatformKeyboardButton = searchKeyboardPlatformKeyboardButton;
        this.searchKeyboardSearchButton = searchKeyboardSearchButton;
        this.searchKeyboardSpaceIcon = searchKeyboardSpaceIcon;
        this.searchKeyboardTextInputGhostEditText = searchKeyboardTextInputGhostEditText;
        this.searchTermPlaceholder = searchTermPlaceholder;
    }

    @NonNull
    public static TvSearchKeyboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component from DataBindingUtil.getDefaultComponent, which is null
        // unless one was registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TvSearchKeyboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates through DataBindingUtil and returns the mapper's binding for
        // tv_search_keyboard_layout. When attachToRoot is false, root only provides layout params
        // and does not get the view.
        return ViewDataBinding.<TvSearchKeyboardBinding>inflateInternal(inflater, R.layout.tv_search_keyboard_layout, root, attachToRoot, component);
    }

    @NonNull
    public static TvSearchKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout's top element gets no layout params from its layout_
        // attributes until the caller adds it to a container.
        return inflate(inflater, null, false);
    }

    public static TvSearchKeyboardBinding bind(@NonNull View view) {
        // Binds a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TvSearchKeyboardBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be a tv_search_keyboard_layout root. The cast holds only if the mapper's
        // binding for that id extends this class.
        return (TvSearchKeyboardBinding) bind(component, view, R.layout.tv_search_keyboard_layout);
    }
}
