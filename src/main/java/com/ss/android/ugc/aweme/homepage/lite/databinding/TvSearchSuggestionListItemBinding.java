/*
 * Abstract binding for one search suggestion row. It exposes the root, the suggestion text, the
 * profile and trending icons and the following-text container, separator and text as public final
 * fields. Callers create it with inflate, which builds the row layout through the data binding
 * library and returns the binding class the library maps to that layout.
 */
package com.ss.android.ugc.aweme.homepage.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lighten.loader.SmartCircleImageView;
import com.ss.android.ugc.aweme.homepage.lite.R;

public abstract class TvSearchSuggestionListItemBinding extends ViewDataBinding {
    public final DmtTextView followingText;
    public final RelativeLayout followingTextContainer;
    public final ImageView followingTextSeparator;
    public final SmartCircleImageView profileIcon;
    public final RelativeLayout rootLayout;
    public final DmtTextView suggestionText;
    public final ImageView trendingIcon;

    protected TvSearchSuggestionListItemBinding(Object bindingComponent, View view, int i, RelativeLayout relativeLayout, DmtTextView dmtTextView, RelativeLayout relativeLayout2, ImageView imageView, SmartCircleImageView smartCircleImageView, DmtTextView dmtTextView2, ImageView imageView2) {
        // The int argument is unused; zero observable fields are declared.
        super(bindingComponent, view, 0);
        this.rootLayout = relativeLayout;
        this.followingText = dmtTextView;
        this.followingTextContainer = relativeLayout2;
        this.followingTextSeparator = imageView;
        this.profileIcon = smartCircleImageView;
        this.suggestionText = dmtTextView2;
        this.trendingIcon = imageView2;
    }

    /**
     * Passes the library's default binding component; the boolean decides whether the inflated row
     * is attached to viewGroup.
     */
    public static TvSearchSuggestionListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    private static TvSearchSuggestionListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // The cast assumes the library maps this layout to a subclass of this type; any other
        // result throws ClassCastException.
        return (TvSearchSuggestionListItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.tv_search_suggestion_list_item, viewGroup, z, obj);
    }
}
