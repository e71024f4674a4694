/*
 * Moves a bottom sheet child of a CoordinatorLayout between expanded, collapsed and, when
 * hideable, hidden positions, and passes vertical scrolling back and forth with one nested
 * scrolling view inside it, searching only a ViewPager's current page to find that view.
 * onLayoutChild computes the offsets and creates the ViewDragHelper and weak references that the
 * touch and nested scroll callbacks use, so those callbacks rely on a layout pass having run.
 * Direct drags go through dragCallback, nested scrolls through onNestedPreScroll and
 * onStopNestedScroll, and both settle with SettleRunnable, which sets the final state when
 * movement stops. The state field holds 1 while dragging, 2 while settling, 3 when expanded, 4
 * when collapsed and 5 when hidden.
 */
package com.ss.android.ugc.aweme.base.opensourcemodified.android.support.design.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.math.MathUtils;
import androidx.core.view.ViewCompat;
import androidx.customview.view.AbsSavedState;
import androidx.customview.widget.ViewDragHelper;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.R;

import java.lang.ref.WeakReference;

public class ViewPagerBottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    /**
     * Pointer id of a down that landed on the scrolling child, or -1 after a reset, up or cancel;
     * tryCaptureView compares against it.
     */
    int activePointerId;
    /**
     * Sheet top when collapsed: parentHeight minus the peek height, but never above
     * expandedOffset. It is recomputed on each layout.
     */
    int collapsedOffset;
    /**
     * Callbacks for the ViewDragHelper created in onLayoutChild; they decide whether a drag may
     * capture the sheet, clamp its position and choose where a released sheet settles.
     */
    private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public final boolean tryCaptureView(View child, int pointerId) {
            boolean result = false;
            if (ViewPagerBottomSheetBehavior.this.state == 1) {
                return false;
            }
            // A gesture that started on the scrolling child belongs to that child.
            if (ViewPagerBottomSheetBehavior.this.touchingScrollingChild) {
                return false;
            }
            // When the sheet is expanded and the scrolling child can still scroll up (its content
            // is not at the top), the same pointer scrolls the content instead of dragging the
            // sheet.
            if (ViewPagerBottomSheetBehavior.this.state == 3 && ViewPagerBottomSheetBehavior.this.activePointerId == pointerId) {
                View scroll = ViewPagerBottomSheetBehavior.this.nestedScrollingChildRef.get();
                if (scroll != null && scroll.canScrollVertically(-1)) {
                    return false;
                }
            }
            // Only the sheet view recorded at the last layout can be captured.
            if (!(ViewPagerBottomSheetBehavior.this.viewRef == null || ViewPagerBottomSheetBehavior.this.viewRef.get() != child)) {
                result = true;
            }
            return result;
        }

        @Override
        public final void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            ViewPagerBottomSheetBehavior.this.dispatchOnSlide(top);
        }

        @Override
        public final void onViewDragStateChanged(int state) {
            // Only the start of dragging is mapped here; the settled state is set by
            // onViewReleased or SettleRunnable.
            if (state == ViewDragHelper.STATE_DRAGGING) {
                ViewPagerBottomSheetBehavior.this.setState(1);
            }
        }

        @Override
        public final void onViewReleased(View releasedChild, float xvel, float yvel) {
            int top;
            int targetState;
            // Checks run in order: an upward fling (negative yvel) expands, then the hide test,
            // then a release without velocity snaps to the nearer offset, and any other downward
            // fling collapses. Example: top 500, expandedOffset 420 and collapsedOffset 607 give
            // distances 80 and 107, so the sheet expands.
            if (yvel < 0.0f) {
                top = ViewPagerBottomSheetBehavior.this.expandedOffset;
                targetState = 3;
            } else if (ViewPagerBottomSheetBehavior.this.hideable && ViewPagerBottomSheetBehavior.this.shouldHide(releasedChild, yvel)) {
                top = ViewPagerBottomSheetBehavior.this.parentHeight;
                targetState = 5;
            } else if (yvel == 0.0f) {
                int currentTop = releasedChild.getTop();
                if (Math.abs(currentTop - ViewPagerBottomSheetBehavior.this.expandedOffset) < Math.abs(currentTop - ViewPagerBottomSheetBehavior.this.collapsedOffset)) {
                    top = ViewPagerBottomSheetBehavior.this.expandedOffset;
                    targetState = 3;
                } else {
                    top = ViewPagerBottomSheetBehavior.this.collapsedOffset;
                    targetState = 4;
                }
            } else {
                top = ViewPagerBottomSheetBehavior.this.collapsedOffset;
                targetState = 4;
            }
            // settleCapturedViewAt returns true while movement remains; the sheet is then in state
            // 2 and SettleRunnable advances it every animation frame. If the sheet is already in
            // place, the target state is set at once.
            if (ViewPagerBottomSheetBehavior.this.viewDragHelper.settleCapturedViewAt(releasedChild.getLeft(), top)) {
                ViewPagerBottomSheetBehavior.this.setState(2);
                ViewCompat.postOnAnimation(releasedChild, new SettleRunnable(releasedChild, targetState));
                return;
            }
            ViewPagerBottomSheetBehavior.this.setState(targetState);
        }

        @Override
        public final int clampViewPositionVertical(View child, int top, int dy) {
            // The top may range from expandedOffset down to parentHeight when hideable, otherwise
            // down to collapsedOffset.
            return MathUtils.clamp(top, ViewPagerBottomSheetBehavior.this.expandedOffset, ViewPagerBottomSheetBehavior.this.hideable ? ViewPagerBottomSheetBehavior.this.parentHeight : ViewPagerBottomSheetBehavior.this.collapsedOffset);
        }

        @Override
        public final int clampViewPositionHorizontal(View child, int left, int dx) {
            // Returning the current left keeps the sheet from moving sideways.
            return child.getLeft();
        }

        @Override
        public final int getViewVerticalDragRange(View child) {
            // The vertical travel the clamp allows, e.g. 1920 − 420 = 1500 when hideable, or 607 −
            // 420 = 187 when not.
            if (ViewPagerBottomSheetBehavior.this.hideable) {
                return ViewPagerBottomSheetBehavior.this.parentHeight - ViewPagerBottomSheetBehavior.this.expandedOffset;
            }
            return ViewPagerBottomSheetBehavior.this.collapsedOffset - ViewPagerBottomSheetBehavior.this.expandedOffset;
        }
    };
    /**
     * Sheet top when fully expanded: parentHeight minus the child's height, floored at 0, so a
     * child taller than the parent expands to top 0.
     */
    int expandedOffset;
    boolean hideable;
    /**
     * Set when the current gesture is to be left alone: either the sheet is not shown, or the down
     * landed outside both the sheet and the scrolling child. It is cleared at the end of such a
     * gesture.
     */
    private boolean ignoreEvents;
    /**
     * The last dy seen in onNestedPreScroll; its sign chooses the settle target in
     * onStopNestedScroll.
     */
    private int lastNestedScrollDy;
    private float maxVelocity;
    /**
     * True once onNestedPreScroll has handled the scrolling child since onStartNestedScroll;
     * onStopNestedScroll settles only then.
     */
    private boolean nestedScrolled;
    /**
     * Weak reference to the view found by findScrollingChild at the last layout; it may point to
     * null.
     */
    WeakReference<View> nestedScrollingChildRef;
    /**
     * Fixed peek height in pixels; it is ignored while peekHeightAuto is set, in which case
     * onLayoutChild derives the peek height and keeps it at or above peekHeightMin.
     */
    private int peekHeight;
    private boolean peekHeightAuto;
    private int peekHeightMin;
    int parentHeight;
    /**
     * When set, shouldHide returns true, so a hideable sheet released without an upward fling
     * hides instead of collapsing.
     */
    private boolean skipCollapsed;
    /**
     * Starts collapsed.
     */
    int state = 4;
    boolean touchingScrollingChild;
    private boolean useCachedScrollingChild;
    /**
     * Obtained lazily for each gesture and recycled on ACTION_DOWN through resetTouchState.
     */
    private VelocityTracker velocityTracker;
    ViewDragHelper viewDragHelper;
    WeakReference<V> viewRef;
    /**
     * Y of the last ACTION_DOWN seen in onInterceptTouchEvent, the base for both touch slop
     * checks.
     */
    private int initialY;

    /**
     * Parcels only the state int on top of the superclass state.
     */
    protected static class SavedState extends AbsSavedState {
        /**
         * The ClassLoaderCreator overload receives a loader from the platform; the plain overload
         * passes null.
         */
        public static final Creator<SavedState> CREATOR = new ClassLoaderCreator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in, ClassLoader loader) {
                return new SavedState(in, loader);
            }

            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in, null);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        final int state;

        public SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
            // The int is read after the super state, in the same order writeToParcel writes it.
            this.state = source.readInt();
        }

        public SavedState(Parcelable superState, int state) {
            super(superState);
            this.state = state;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.state);
        }
    }

    /**
     * Runs one settle animation: each frame it asks the helper to continue and reposts itself
     * while movement remains, then sets targetState once movement stops or when there is no
     * helper.
     */
    final class SettleRunnable implements Runnable {
        private final int targetState;
        private final View view;

        SettleRunnable(View view, int state) {
            this.view = view;
            this.targetState = state;
        }

        @Override
        public final void run() {
            if (ViewPagerBottomSheetBehavior.this.viewDragHelper == null || !ViewPagerBottomSheetBehavior.this.viewDragHelper.continueSettling(true)) {
                ViewPagerBottomSheetBehavior.this.setState(this.targetState);
            } else {
                ViewCompat.postOnAnimation(this.view, this);
            }
        }
    }

    public ViewPagerBottomSheetBehavior() {
    }

    public ViewPagerBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomSheetBehavior_Layout);
        TypedValue value = a.peekValue(R.styleable.BottomSheetBehavior_Layout_behavior_peekHeight);
        // A raw value of -1 is passed through to turn on automatic peek height; otherwise the
        // attribute is read as a pixel size, and -1 when it is absent also turns automatic peek
        // on.
        if (value == null || value.data != -1) {
            setPeekHeight(a.getDimensionPixelSize(R.styleable.BottomSheetBehavior_Layout_behavior_peekHeight, -1));
        } else {
            setPeekHeight(value.data);
        }
        setHideable(a.getBoolean(R.styleable.BottomSheetBehavior_Layout_behavior_hideable, false));
        setSkipCollapsed(a.getBoolean(R.styleable.BottomSheetBehavior_Layout_behavior_skipCollapsed, false));
        a.recycle();
        // Caps the velocity computed in getCurrentYVelocity.
        this.maxVelocity = (float) ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
    }

    @Override
    public final Parcelable onSaveInstanceState(CoordinatorLayout parent, V child) {
        return new SavedState(super.onSaveInstanceState(parent, child), this.state);
    }

    @Override
    public final void onRestoreInstanceState(CoordinatorLayout parent, V child, Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(parent, child, ss.getSuperState());
        // A sheet saved while dragging or settling comes back collapsed, because neither the
        // gesture nor the animation is restored.
        if (ss.state == 1 || ss.state == 2) {
            this.state = 4;
        } else {
            this.state = ss.state;
        }
    }

    @Override
    public final boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        // The sheet takes on the parent's fitsSystemWindows setting so it receives the same
        // insets.
        if (ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
            child.setFitsSystemWindows(true);
        }
        // The top is recorded before the parent relays out the child, so a sheet that is mid-drag
        // or mid-settle can be put back where it was.
        int savedTop = child.getTop();
        // The parent places the child at its default position, and the offsets below are added to
        // that position.
        parent.onLayoutChild(child, layoutDirection);
        this.parentHeight = parent.getHeight();
        int peekHeight;
        if (this.peekHeightAuto) {
            // The minimum is loaded from the design dimension once and kept.
            if (this.peekHeightMin == 0) {
                this.peekHeightMin = parent.getResources().getDimensionPixelSize(R.dimen.design_bottom_sheet_peek_height_min);
            }
            // Example: a 1080×1920 parent gives 1920 − 1080·9/16 = 1920 − 607 = 1313, unless the
            // minimum is larger.
            peekHeight = Math.max(this.peekHeightMin, this.parentHeight - ((parent.getWidth() * 9) / 16));
            this.expandedOffset = Math.max(0, this.parentHeight - child.getHeight());
            // Continuing the example, a 1500 px child gives expandedOffset 420 and collapsedOffset
            // max(607, 420) = 607.
            this.collapsedOffset = Math.max(this.parentHeight - peekHeight, this.expandedOffset);
            // The child is moved to the offset for its state. State 5 moves it only when hideable;
            // a non-hideable sheet in state 5 matches no branch and stays where the parent placed
            // it.
            if (this.state == 3) {
                ViewCompat.offsetTopAndBottom(child, this.expandedOffset);
            } else if (this.hideable && this.state == 5) {
                ViewCompat.offsetTopAndBottom(child, this.parentHeight);
            } else if (this.state == 4) {
                ViewCompat.offsetTopAndBottom(child, this.collapsedOffset);
            } else if (this.state == 1 || this.state == 2) {
                ViewCompat.offsetTopAndBottom(child, savedTop - child.getTop());
            }
            // The helper is created once and reused on later layouts.
            if (this.viewDragHelper == null) {
                this.viewDragHelper = ViewDragHelper.create(parent, this.dragCallback);
            }
            // Both references are renewed on every layout, and the scrolling child is searched for
            // again, so a page change in a ViewPager is picked up on the next layout.
            this.viewRef = new WeakReference(child);
            this.nestedScrollingChildRef = new WeakReference(findScrollingChild(child));
            return true;
        }
        // Same steps as the automatic branch, using the fixed peek height; e.g. a parent 1920 high
        // with a peek of 400 gives collapsedOffset 1520.
        peekHeight = this.peekHeight;
        this.expandedOffset = Math.max(0, this.parentHeight - child.getHeight());
        this.collapsedOffset = Math.max(this.parentHeight - peekHeight, this.expandedOffset);
        if (this.state == 3) {
            ViewCompat.offsetTopAndBottom(child, this.expandedOffset);
        } else if (this.hideable && this.state == 5) {
            ViewCompat.offsetTopAndBottom(child, this.parentHeight);
        } else if (this.state == 4) {
            ViewCompat.offsetTopAndBottom(child, this.collapsedOffset);
        } else if (this.state == 1 || this.state == 2) {
            ViewCompat.offsetTopAndBottom(child, savedTop - child.getTop());
        }
        if (this.viewDragHelper == null) {
            this.viewDragHelper = ViewDragHelper.create(parent, this.dragCallback);
        }
        this.viewRef = new WeakReference(child);
        this.nestedScrollingChildRef = new WeakReference(findScrollingChild(child));
        return true;
    }

    @Override
    public final boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // Marking the gesture ignored makes onTouchEvent return false as well.
        if (!child.isShown()) {
            this.ignoreEvents = true;
            return false;
        }
        int action = event.getActionMasked();
        // A new gesture clears the pointer id and drops the old velocity tracker before a new one
        // is obtained below.
        if (action == MotionEvent.ACTION_DOWN) {
            resetTouchState();
        }
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                int initialX = (int) event.getX();
                this.initialY = (int) event.getY();
                View scroll = this.nestedScrollingChildRef != null ? this.nestedScrollingChildRef.get() : null;
                // A down inside the scrolling child records its pointer, so tryCaptureView leaves
                // the gesture to the child.
                if (scroll != null && parent.isPointInChildBounds(scroll, initialX, this.initialY)) {
                    this.activePointerId = event.getPointerId(event.getActionIndex());
                    this.touchingScrollingChild = true;
                }
                this.ignoreEvents = this.activePointerId == -1 && !parent.isPointInChildBounds(child, initialX, this.initialY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.touchingScrollingChild = false;
                this.activePointerId = -1;
                // An ignored gesture clears the flag when it ends and is not intercepted.
                if (this.ignoreEvents) {
                    this.ignoreEvents = false;
                    return false;
                }
                break;
        }
        // The drag helper decides first; its result only counts when the gesture is not ignored.
        if (!this.ignoreEvents && this.viewDragHelper.shouldInterceptTouchEvent(event)) {
            return true;
        }
        View scroll2 = this.nestedScrollingChildRef.get();
        // A move is intercepted only if scroll2 exists, the gesture is not ignored, state is not
        // 1, parent.isPointInChildBounds rejects the point for scroll2, and vertical travel from initialY exceeds
        // viewDragHelper.getTouchSlop().
        if (action != MotionEvent.ACTION_MOVE || scroll2 == null || this.ignoreEvents || this.state == 1 || parent.isPointInChildBounds(scroll2, (int) event.getX(), (int) event.getY()) || Math.abs(((float) this.initialY) - event.getY()) <= ((float) this.viewDragHelper.getTouchSlop())) {
            return false;
        }
        return true;
    }

    @Override
    public final boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (!child.isShown()) {
            return false;
        }
        int action = event.getActionMasked();
        // While dragging, a new down is consumed without being processed.
        if (this.state == 1 && action == MotionEvent.ACTION_DOWN) {
            return true;
        }
        boolean dis;
        // dis is false only for a move or pointer-up that arrives while the helper is dragging and
        // its active pointer is missing from the event; such an event is not passed to
        // processTouchEvent.
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_POINTER_UP) {
            int pointerIndex = event.findPointerIndex(this.viewDragHelper.getActivePointerId());
            dis = !(this.viewDragHelper != null && this.viewDragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING && pointerIndex < 0);
        } else {
            dis = true;
        }
        if (this.viewDragHelper != null && dis) {
            this.viewDragHelper.processTouchEvent(event);
        }
        // The reset comes after the helper has processed the down, so the helper still sees the
        // start of the gesture.
        if (action == MotionEvent.ACTION_DOWN) {
            resetTouchState();
        }
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(event);
        // Once vertical travel from initialY passes the touch slop, the child is captured
        // explicitly for this event's pointer.
        if (!(action != MotionEvent.ACTION_MOVE || this.ignoreEvents || Math.abs(((float) this.initialY) - event.getY()) <= ((float) this.viewDragHelper.getTouchSlop()))) {
            this.viewDragHelper.captureChildView(child, event.getPointerId(event.getActionIndex()));
        }
        // Events are reported as consumed unless the gesture is ignored.
        return !this.ignoreEvents;
    }

    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int nestedScrollAxes) {
        this.lastNestedScrollDy = 0;
        this.nestedScrolled = false;
        // Only vertical nested scrolls are accepted; 2 is the vertical axis bit in ViewCompat.
        return (nestedScrollAxes & 2) != 0;
    }

    @Override
    public final void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed) {
        // Only the scrolling child found at layout moves the sheet; other nested scrollers are
        // ignored.
        if (target == this.nestedScrollingChildRef.get()) {
            int currentTop = child.getTop();
            int newTop = currentTop - dy;
            // A positive dy pulls the sheet up with the content until its top would pass
            // expandedOffset, and only the distance to that offset is consumed. Example: top 500,
            // expandedOffset 420 and dy 100 consume 80 and end expanded, leaving 20 to the child.
            if (dy > 0) {
                if (newTop < this.expandedOffset) {
                    consumed[1] = currentTop - this.expandedOffset;
                    ViewCompat.offsetTopAndBottom(child, -consumed[1]);
                    setState(3);
                } else {
                    consumed[1] = dy;
                    ViewCompat.offsetTopAndBottom(child, -dy);
                    setState(1);
                }
            } else if (dy < 0 && !target.canScrollVertically(-1)) {
                if (newTop <= this.collapsedOffset || this.hideable) {
                    consumed[1] = dy;
                    ViewCompat.offsetTopAndBottom(child, -dy);
                    setState(1);
                } else {
                    consumed[1] = currentTop - this.collapsedOffset;
                    ViewCompat.offsetTopAndBottom(child, -consumed[1]);
                    setState(4);
                }
            }
            dispatchOnSlide(child.getTop());
            this.lastNestedScrollDy = dy;
            this.nestedScrolled = true;
        }
    }

    @Override
    public final void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V v, View target) {
        int top;
        // A sheet that is already at expandedOffset is marked expanded without settling.
        if (v.getTop() == this.expandedOffset) {
            setState(3);
        } else if (this.nestedScrollingChildRef != null && target == this.nestedScrollingChildRef.get() && this.nestedScrolled) {
            int targetState;
            if (this.lastNestedScrollDy > 0) {
                top = this.expandedOffset;
                targetState = 3;
            } else if (this.hideable && shouldHide(v, getCurrentYVelocity())) {
                top = this.parentHeight;
                targetState = 5;
            } else if (this.lastNestedScrollDy == 0) {
                int currentTop = v.getTop();
                if (Math.abs(currentTop - this.expandedOffset) < Math.abs(currentTop - this.collapsedOffset)) {
                    top = this.expandedOffset;
                    targetState = 3;
                } else {
                    top = this.collapsedOffset;
                    targetState = 4;
                }
            } else {
                top = this.collapsedOffset;
                targetState = 4;
            }
            // Unlike onViewReleased, nothing is captured here, so smoothSlideViewTo is used to
            // start the slide.
            if (this.viewDragHelper.smoothSlideViewTo(v, v.getLeft(), top)) {
                setState(2);
                ViewCompat.postOnAnimation(v, new SettleRunnable(v, targetState));
            } else {
                setState(targetState);
            }
            this.nestedScrolled = false;
        }
    }

    @Override
    public final boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
        // Flings from the scrolling child are consumed while the sheet is not expanded, so the
        // content does not fling under a partly open sheet; once the sheet is expanded, the
        // default handling decides.
        return target == this.nestedScrollingChildRef.get() && (this.state != 3 || super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY));
    }

    /**
     * A value of -1 switches to automatic peek height. A changed fixed value is stored, floored at
     * 0, and collapsedOffset is updated. A relayout is requested only when something changed and
     * the sheet is collapsed, since only then does the peek height set its position.
     */
    private void setPeekHeight(int peekHeight) {
        boolean layout;
        if (peekHeight == -1) {
            if (this.peekHeightAuto) {
                layout = false;
            } else {
                this.peekHeightAuto = true;
                layout = true;
            }
        } else if (this.peekHeightAuto || this.peekHeight != peekHeight) {
            this.peekHeightAuto = false;
            this.peekHeight = Math.max(0, peekHeight);
            this.collapsedOffset = this.parentHeight - peekHeight;
            layout = true;
        } else {
            layout = false;
        }
        if (layout && this.state == 4 && this.viewRef != null) {
            View view = this.viewRef.get();
            if (view != null) {
                view.requestLayout();
            }
        }
    }

    private void setHideable(boolean hideable) {
        this.hideable = hideable;
    }

    private void setSkipCollapsed(boolean skipCollapsed) {
        this.skipCollapsed = skipCollapsed;
    }

    final void setState(int state) {
        // The state is written only when it differs from the current one.
        if (this.state != state) {
            this.state = state;
            this.viewRef.get();
        }
    }

    /**
     * Clears the pointer id and releases the velocity tracker, so the next gesture starts with
     * fresh tracking.
     */
    private void resetTouchState() {
        this.activePointerId = -1;
        if (this.velocityTracker != null) {
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }
    }

    final boolean shouldHide(View child, float yvel) {
        boolean result = false;
        if (this.skipCollapsed) {
            return true;
        }
        // A sheet above the collapsed position does not hide.
        if (child.getTop() < this.collapsedOffset) {
            return false;
        }
        // The projected top is the current top plus a tenth of a second of velocity; the sheet
        // hides when that top lies more than half a peek height from collapsedOffset. Example: top
        // 700, yvel 2000, collapsedOffset 607 and a fixed peek of 400 give |900 − 607| / 400 =
        // 0.73, so the sheet hides.
        if (Math.abs((((float) child.getTop()) + (yvel * 0.1f)) - ((float) this.collapsedOffset)) / ((float) (this.peekHeightAuto ? this.parentHeight - this.collapsedOffset : this.peekHeight)) > 0.5f) {
            result = true;
        }
        return result;
    }

    /**
     * Depth-first search for the first view with nested scrolling enabled. A ViewPager is searched
     * only through its current page, and a ViewGroup only when it is VISIBLE (value 0). Returns
     * null when no view qualifies.
     */
    private View findScrollingChild(View view) {
        if (view == null) {
            return null;
        }
        if (this.useCachedScrollingChild) {
            return this.nestedScrollingChildRef.get();
        }
        View findScrollingChild;
        if (ViewCompat.isNestedScrollingEnabled(view)) {
            return view;
        }
        if (view instanceof ViewPager) {
            // If the current page holds no scrolling view, the search ends with null and the
            // pager's other children are not checked.
            findScrollingChild = findScrollingChild(ViewPagerChildFinder.findCurrentChild((ViewPager) view));
            if (findScrollingChild != null) {
                return findScrollingChild;
            }
        } else if ((view instanceof ViewGroup) && view.getVisibility() == 0) {
            ViewGroup group = (ViewGroup) view;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                findScrollingChild = findScrollingChild(group.getChildAt(i));
                if (findScrollingChild != null) {
                    return findScrollingChild;
                }
            }
        }
        return null;
    }

    private float getCurrentYVelocity() {
        // Units of 1000 give pixels per second, capped at maxVelocity; the velocity is read for
        // the pointer in activePointerId, and the tracker must exist.
        this.velocityTracker.computeCurrentVelocity(1000, this.maxVelocity);
        return this.velocityTracker.getYVelocity(this.activePointerId);
    }

    final void dispatchOnSlide(int top) {
        this.viewRef.get();
    }
}
