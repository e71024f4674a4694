/*
 * Sits between a window and the callback it had before, forwarding every Window.Callback method to
 * that delegate with the same arguments and returning its result. Only two methods do more: a
 * touch is first handed to the TouchTracker singleton with this page's name, and gaining focus
 * first reports the page name to the current EventSink listener. Nothing is recorded unless the
 * window's callback is set to this wrapper, and it holds no state besides the delegate and the
 * name.
 */
package ms.bd.device;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

/**
 * Passes every window call on to the activity's own callback, recording the touches for the
 * {@link TouchTracker} and telling the {@link EventSink} when the page's window gets focus.
 */
final class WindowCallbackWrapper implements Window.Callback {
    /**
     * Whether an event is consumed is always decided by this callback, never by the wrapper.
     */
    private final Window.Callback delegate;
    /**
     * Attached to each recorded touch and to the focus report; it is fixed for the life of the
     * wrapper.
     */
    private final String pageName;

    WindowCallbackWrapper(Window.Callback delegate, String pageName) {
        this.delegate = delegate;
        this.pageName = pageName;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Recorded before forwarding, so the touch is kept even when the delegate consumes it or
        // throws.
        TouchTracker.getInstance().recordTouch(event, pageName);
        return delegate.dispatchTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only gaining focus is reported; losing focus goes straight to the delegate.
        if (hasFocus) {
            // The volatile listener is read once into a local, so a listener replaced or cleared
            // by another thread between the check and the call cannot cause a null call.
            EventSink.Listener listener = EventSink.getListener();
            if (listener != null) {
                listener.report(pageName);
            }
        }
        // The delegate gets every focus change, after the report.
        delegate.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key, trackball and generic motion events are passed on without being recorded.
        return delegate.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return delegate.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return delegate.dispatchTrackballEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return delegate.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return delegate.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public View onCreatePanelView(int featureId) {
        return delegate.onCreatePanelView(featureId);
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return delegate.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return delegate.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return delegate.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return delegate.onMenuItemSelected(featureId, item);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        delegate.onWindowAttributesChanged(attrs);
    }

    @Override
    public void onContentChanged() {
        delegate.onContentChanged();
    }

    @Override
    public void onAttachedToWindow() {
        delegate.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        delegate.onDetachedFromWindow();
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        delegate.onPanelClosed(featureId, menu);
    }

    @Override
    public boolean onSearchRequested() {
        return delegate.onSearchRequested();
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return delegate.onSearchRequested(searchEvent);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return delegate.onWindowStartingActionMode(callback);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return delegate.onWindowStartingActionMode(callback, type);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        delegate.onActionModeStarted(mode);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        delegate.onActionModeFinished(mode);
    }
}
