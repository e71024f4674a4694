/*
 * Shared empty-page view that binds its child views after inflation and renders an EmptyViewState
 * onto them. setStatus stores the state and updates the icon, title, description and button in
 * turn. It then colours the texts for the current light or dark theme, and a theme change
 * recolours them from the stored state. Children are looked up only in onFinishInflate, so
 * setStatus depends on that having run.
 */
package com.bytedance.ies.dmt.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;

import com.bytedance.common.utility.DimensionUtils;
import com.bytedance.ies.dmt.R;
import com.bytedance.ies.dmt.ui.theme.ThemeChangeListener;
import com.bytedance.ies.dmt.ui.theme.ThemeManager;

/**
 * 项目内统一空页面
 */
public class MtEmptyView extends LinearLayout implements ThemeChangeListener {

    /**
     * Base bottom padding of the button area in dp, to which setTopUsedHeight adds its pixel
     * offset.
     */
    public static final Float defaultPaddingDp = 24F;
    private LinearLayout parentLayout;
    private FrameLayout iconLayout;
    private ImageView emptyIcon;
    private DmtTextView titleView;
    private DmtTextView descView;
    private FrameLayout buttonLayout;
    private DmtTextView actionButton;
    /**
     * Null until the first non-null setStatus; updateTextColors and setTopUsedHeight do nothing
     * while it is null.
     */
    private EmptyViewState state;
    private RelativeLayout rootLayout;

    /**
     * Captured at construction; onThemeChanged keeps it current and recolours the texts.
     */
    private int theme = ThemeManager.getInstance().getTheme();

    public MtEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        parentLayout = (LinearLayout) findViewById(R.id.layout_parent);
        iconLayout = (FrameLayout) findViewById(R.id.layout_iv);
        emptyIcon = (ImageView) findViewById(R.id.iv_empty);
        titleView = (DmtTextView) findViewById(R.id.tv_title);
        descView = (DmtTextView) findViewById(R.id.tv_desc);
        buttonLayout = (FrameLayout) findViewById(R.id.fl_empty_button);
        actionButton = (DmtTextView) findViewById(R.id.empty_button);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_empty_layout);
        // Runs here because it needs parentLayout, which is only found at this point.
        updateLayoutDirection();
    }

    public void setStatus(EmptyViewState state) {
        if (state == null) {
            return;
        }

        // The state is kept by reference, so later edits to titleSecondary or buttonVisible affect
        // recolouring and setTopUsedHeight, while the other fields apply only on the next
        // setStatus.
        this.state = state;

        // 更新Icon
        updateIconVisibility();

        // 更新title
        updateTitle();

        // 更新描述
        updateDescription();

        // 更新按钮
        updateButton();

        updateTextColors();
    }

    private void updateLayoutDirection() {
        // In a right-to-left layout the outer view is forced left-to-right while parentLayout
        // stays right-to-left, so only the inner content is mirrored. The API check is needed
        // because setLayoutDirection exists only from API 17.
        if (ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setLayoutDirection(ViewCompat.LAYOUT_DIRECTION_LTR);
            parentLayout.setLayoutDirection(ViewCompat.LAYOUT_DIRECTION_RTL);
        }
    }

    private void updateIconVisibility() {
        if (state.iconVisible) {
            iconLayout.setVisibility(View.VISIBLE);
            emptyIcon.setImageDrawable(state.icon);
        } else {
            iconLayout.setVisibility(View.GONE);
        }
    }

    private void updateTitle() {
        // A hidden title is left untouched: neither its text nor its visibility is changed.
        if (state.titleVisible) {
            titleView.setText(state.title);
        }

        if (state.titleSecondary) {
            // This swaps the whole text appearance; updateTextColors then sets the colour again
            // with the secondary colours.
            TextViewCompat.setTextAppearance(titleView, R.style.default_desc_text);
        }
    }

    private void updateDescription() {
        if (state.descriptionVisible) {
            descView.setText(state.description);

            if (state.descriptionLinkable) {
                // This makes links in the description clickable, and nothing here removes it for a
                // later non-linkable state.
                descView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

	@Override
	public final void onThemeChanged(int theme) {
		if (this.theme != theme) {
			this.theme = theme;
			updateTextColors();
		}
	}

    private void updateButton() {
        // With buttonVisible false nothing is hidden, so a button shown by an earlier state stays
        // visible with its old listener.
        if (state.buttonVisible) {
            actionButton.setText(state.buttonText);
            buttonLayout.setVisibility(VISIBLE);
            actionButton.setVisibility(VISIBLE);
            actionButton.setOnClickListener(state.buttonClickListener);
        }
    }

    public void setTopUsedHeight(int topUsedHeight) {
        if (state != null && state.buttonVisible) {
            // The dp base is converted to pixels before topUsedHeight is added, so topUsedHeight
            // is taken as pixels. The padding only takes effect after a state with a visible
            // button has been set.
            buttonLayout.setPadding(0, 0, 0, (int) DimensionUtils.dpToPx(getContext(), defaultPaddingDp) + topUsedHeight);
        }
    }

    private void updateTextColors() {
        // Both guards let onThemeChanged arrive before inflation or before any state without
        // failing.
        if (parentLayout == null) {
            return;
        }

        if (state == null) {
            return;
        }
        Resources resources = this.getResources();

        if (titleView != null) {
            if (state.titleSecondary) {
                // The light theme picks the _light colour resources, and any other theme value
                // picks the _dark ones.
                titleView.setTextColor(resources.getColor(theme == ThemeManager.THEME_LIGHT ? R.color.uikit_tSecondary_light : R.color.uikit_tSecondary_dark));
            } else {
                titleView.setTextColor(resources.getColor(theme == ThemeManager.THEME_LIGHT ? R.color.uikit_tPrimary_light : R.color.uikit_tPrimary_dark));
            }
        }

        if (descView != null) {
		        descView.setTextColor(resources.getColor(theme == ThemeManager.THEME_LIGHT ? R.color.uikit_tSecondary_light : R.color.uikit_tSecondary_dark));
        }
    }
}
