/*
 * Frame layout that inflates a loading indicator and a progress-bar container, mirrors its own
 * visibility onto the indicator, and can resize the indicator. After a caller supplies a height
 * through setUseScreenHeight, the progress-bar container is moved on that call and on every size
 * change. It is centred in the part of the screen that lies below this view's top, minus that
 * height. The theme is recorded when it changes but is not otherwise used here.
 */
package com.bytedance.ies.dmt.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.ies.dmt.R;
import com.bytedance.ies.dmt.ui.screen.ScreenSize;
import com.bytedance.ies.dmt.ui.theme.ThemeChangeListener;
import com.bytedance.ies.dmt.ui.theme.ThemeManager;

public class DmtLoadingLayout extends FrameLayout implements ThemeChangeListener, ScreenHeightAware {
  private View loadingView;
  private FrameLayout progressBarLayout;
  /**
   * Captured at construction; onThemeChanged only updates the stored value.
   */
  private int theme = ThemeManager.getInstance().getTheme();
  /**
   * Stays false until setUseScreenHeight is called, and while false the progress bar keeps its
   * layout-defined position.
   */
  private boolean useScreenHeight;
  private int screenHeight;

  public DmtLoadingLayout(Context context) {
    this(context, null);
  }

  public DmtLoadingLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  private DmtLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, 0);
    initViews(context);
  }

  private void initViews(Context context) {
    LayoutInflater inflater = LayoutInflater.from(context);
    View rootView = inflater.inflate(R.layout.layout_loading, this, true);
    this.loadingView = rootView.findViewById(R.id.double_loading_view);
    this.progressBarLayout = (FrameLayout) rootView.findViewById(R.id.progressBarLayout);
  }

  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    // Guards calls made before initViews has assigned loadingView.
    if (this.loadingView == null) {
      return;
    }
    this.loadingView.setVisibility(visibility);
  }

  public void setProgressBarInfo(int size) {
    // Non-positive sizes are ignored. A positive size makes the indicator square, so 48 gives 48
    // by 48 pixels.
    if (size > 0) {
      FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.loadingView.getLayoutParams();
      lp.width = size;
      lp.height = size;
      this.loadingView.setLayoutParams(lp);
    }
  }

	@Override
	public final void onThemeChanged(int theme) {
		if (this.theme != theme) {
			this.theme = theme;
		}
	}

  @Override
  public void setUseScreenHeight(int height) {
    useScreenHeight = true;
    screenHeight = height;
    refreshProgressBarPosition();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    refreshProgressBarPosition();
  }

  private void refreshProgressBarPosition() {
    if (!useScreenHeight) return;
    FrameLayout.LayoutParams lp =
            (LayoutParams) (progressBarLayout.getLayoutParams());
    // The height is read from the layout params, so the result is only meaningful when those hold
    // a fixed pixel size.
    int progressBarHeight = lp.height;
    int[] location = new int[2];
    getLocationOnScreen(location);
    // Example: a screen of 1920, a supplied height of 200, a view top at 120 and a bar height of
    // 80 give (1920 - 200 - 120) / 2 - 40 = 760.
    int topMargin = (ScreenSize.getScreenHeight(getContext()) - screenHeight - location[1]) / 2
            - progressBarHeight / 2;
    // Top gravity makes topMargin count from this layout's top edge, while the horizontal centring
    // is kept.
    lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    lp.topMargin = topMargin;
    progressBarLayout.setLayoutParams(lp);
  }
}
