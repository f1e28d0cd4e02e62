/*
 * Holds one target and a kind selecting a small UI action. App actions reset MainActivity's
 * counter, reload the payment page after a failed consumption and move from the splash screen to
 * MainActivity. The other kinds support widgets: back handling, drawable and list state, toolbar
 * popups, an edge-scroll animation loop that reposts itself, drag reset and bottom-sheet settling.
 * The target's type must match the kind or the cast fails. Kind 9, like any unlisted value,
 * reaches the default branch, which clicks a TextInputLayout end icon.
 */
package app.actions;

import abstractarrow.hadiesalavat.MainActivity;
import abstractarrow.hadiesalavat.SplashActivity;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import drag.DragTracker;

import graphics.StateDrawable;

import scroll.EdgeScrollHelper;
import scroll.EdgeScroller;

import sheet.SettleTracker;

import widgets.HoverListView;
import widgets.OverflowMenuPresenter;

/**
 * Runnable that performs one of several small UI actions, selected by {@code kind}.
 */
public final class UiTask implements Runnable {

    static final int RESET_COUNTER = 0;
    static final int RELOAD_HOME   = 1;
    static final int OPEN_MAIN     = 2;
    static final int BACK_PRESS    = 3;
    static final int TOGGLE_ARROW  = 4;
    static final int RESET_PRESS   = 5;
    static final int DISMISS_POPUP = 6;
    static final int EDGE_SCROLL   = 7;
    static final int RESET_DRAG    = 8;
    static final int SETTLE_SHEET  = 10;

    public final int kind;
    /**
     * The object the action operates on; its type depends on {@code kind}.
     */
    public final Object target;

    public UiTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case RESET_COUNTER:
                // Reset the activity's counter on the UI thread.
                ((MainActivity) target).counter = 0;
                break;

            // Posted by BillingListener.consumePurchase when the consume response is non-zero.
            case RELOAD_HOME:
                // Load the payment page with the pay flag cleared.
                ((BillingListener) target).activity.webView.loadUrl(
                        "https://app-host.example/app/pay.php?app_pay=0");
                break;

            case OPEN_MAIN: {
                // Move into the main activity and close the splash screen.
                SplashActivity splash = (SplashActivity) target;
                Intent mainIntent = new Intent(splash, MainActivity.class);
                splash.startActivity(mainIntent);
                // finish closes the splash so back from MainActivity does not return to it.
                splash.finish();
                break;
            }

            case BACK_PRESS:
                // Run the activity's back-press handling, ignoring the two known
                // state exceptions it may throw.
                try {
                    ComponentActivity.superOnBackPressed((ComponentActivity) target);
                } catch (IllegalStateException e) {
                    // Only an exception whose message matches exactly is ignored; the same type
                    // with any other message is rethrown.
                    if (!TextUtils.equals(e.getMessage(),
                            "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                } catch (NullPointerException e) {
                    if (!TextUtils.equals(e.getMessage(),
                            "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e;
                    }
                }
                break;

            case TOGGLE_ARROW: {
                // Update the drawable's state and redraw it.
                StateDrawable drawable = (StateDrawable) target;
                drawable.update(true);
                drawable.invalidateSelf();
                break;
            }

            case RESET_PRESS:
                // Clear the pending hover runnable and refresh the drawable state.
                HoverListView listView = (HoverListView) target;
                listView.hoverResolver = null;
                listView.drawableStateChanged();
                break;

            case DISMISS_POPUP: {
                // Dismiss the popup menus of the toolbar's menu view.
                Toolbar toolbar = (Toolbar) target;
                if (toolbar.menuView != null) {
                    OverflowMenuPresenter menuImpl = toolbar.menuView.presenter;
                    if (menuImpl != null) {
                        menuImpl.dismissPopupMenus();
                    }
                }
                break;
            }

            case EDGE_SCROLL: {
                // One step of the edge-scroll animation loop; reposts itself while animating.
                EdgeScrollHelper drag = (EdgeScrollHelper) target;
                // Nothing happens once animating is false, and since this branch is the only place
                // the task reposts itself, the loop ends there.
                if (drag.animating) {
                    // A pending reset restarts the scroller at the current time: stopTime -1 marks
                    // it as not stopping and stopValue is set to 0.5.
                    if (drag.needsReset) {
                        drag.needsReset = false;
                        EdgeScroller scroller = drag.scroller;
                        long now = AnimationUtils.currentAnimationTimeMillis();
                        scroller.startTime = now;
                        scroller.stopTime = -1L;
                        scroller.deltaTime = now;
                        scroller.stopValue = 0.5f;
                    }
                    EdgeScroller scroller2 = drag.scroller;
                    // Frames continue while shouldAnimate agrees and the scroller either has not
                    // been stopped or is still within rampDownDuration after stopTime; otherwise
                    // animating is cleared and no repost follows.
                    if ((scroller2.stopTime <= 0
                            || AnimationUtils.currentAnimationTimeMillis()
                            <= scroller2.stopTime + scroller2.rampDownDuration)
                            && drag.shouldAnimate()) {
                        // needsCancel makes the first frame send one ACTION_CANCEL to the target
                        // view, recycled right after dispatch.
                        if (drag.needsCancel) {
                            drag.needsCancel = false;
                            // Send a synthetic CANCEL event to the target view.
                            long eventTime = SystemClock.uptimeMillis();
                            MotionEvent cancel = MotionEvent.obtain(
                                    eventTime,
                                    eventTime,
                                    MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                            drag.target.onTouchEvent(cancel);
                            cancel.recycle();
                        }
                        // Compute the eased scroll delta for this frame.
                        int dy;
                        // A deltaTime of 0 means the scroller was never started, so no elapsed
                        // time can be measured.
                        if (scroller2.deltaTime == 0) {
                            throw new RuntimeException(
                                    "Cannot compute scroll delta before calling start()");
                        }
                        long timePassed = AnimationUtils.currentAnimationTimeMillis();
                        float t = scroller2.valueAt(timePassed);
                        long frameDelta = timePassed - scroller2.deltaTime;
                        scroller2.deltaTime = timePassed;
                        // The factor 4t − 4t² peaks at 1 when t is 0.5. For example, t 0.5 with 16
                        // ms since the last frame and deltaY 0.5 gives 1 × 16 × 0.5 = 8 px. With t
                        // 0.25 it gives 0.75 × 16 × 0.5 = 6 px, truncated toward zero.
                        dy = (int) (((-4 * t * t) + (t * 4)) * frameDelta * scroller2.deltaY);
                        drag.listView.scrollListBy(dy);
                        // Reposting on the next animation frame keeps the loop going until the
                        // stop condition above fails.
                        drag.target.postOnAnimation(this);
                    } else {
                        drag.animating = false;
                    }
                }
                break;
            }

            case RESET_DRAG:
                // Return the drag tracker to the idle state.
                ((DragTracker) target).setDragState(0);
                break;

            case SETTLE_SHEET: {
                // Keep settling while the drag tracker still moves, else apply the target state.
                SettleTracker settle = (SettleTracker) target;
                // The flag is reset first, so it is already false when settleTo runs in the first
                // branch.
                settle.settlePosted = false;
                DragTracker drag = ((BottomSheetBehavior) settle.behavior).viewDragHelper;
                if (drag != null && drag.continueSettling()) {
                    settle.settleTo(settle.targetState);
                } else {
                    BottomSheetBehavior behavior = (BottomSheetBehavior) settle.behavior;
                    // The target state is applied only when the behavior's state equals 2; any
                    // other state is left untouched.
                    if (behavior.state == 2) {
                        behavior.setStateInternal(settle.targetState);
                    }
                }
                break;
            }

            default:
                // Click the end icon and snap its drawable state.
                View endIconButton = ((TextInputLayout) target).endLayout.endIconView;
                endIconButton.performClick();
                // Jumping the drawables to their current state skips the press animation the
                // programmatic click would otherwise show.
                endIconButton.jumpDrawablesToCurrentState();
                break;
        }
    }
}
