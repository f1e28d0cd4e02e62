/*
 * Wraps one deferred action and two untyped references in a Runnable so callers can post it to a
 * thread or handler. kind selects the branch and fixes what first and second must hold, e.g.
 * LOAD_URL expects a BillingListener and a String. A mismatched pair fails at run time with
 * ClassCastException. Besides the billing steps, the kinds cover menu, activity-recreation and
 * fragment-transition work that share this one class.
 */
package app.actions;

import android.app.Application;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentTransition;
import androidx.fragment.app.e0_2;
import androidx.fragment.app.g_2;

import iab.Purchase;
import iab.PurchaseResult;

import recreate.RecreationCallbacks;
import recreate.Recreator;

import support.AsyncPurchaseTask;
import support.MenuCallback;
import support.MenuModel;

import widgets.OverflowMenuPresenter;
import widgets.OverflowPopupHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runnable that performs one of several deferred actions on two captured
 * objects, selected by {@code kind}.
 */
public final class DeferredTask implements Runnable {

    static final int LOAD_URL     = 0;
    static final int SHOW_SUBMENU = 1;
    static final int SET_CURRENT_ACTIVITY = 2;
    static final int UNREGISTER_LIFECYCLE = 3;
    static final int PERFORM_STOP = 4;
    static final int HIDE_VIEWS = 5;
    static final int SCHEDULE_CREATE_TASK = 6;
    static final int SCHEDULE_CLOSE_SEQ = 7;

    public final int kind;
    /**
     * The first captured reference; its type depends on {@code kind}.
     */
    public final Object first;
    /**
     * The second captured reference; its type depends on {@code kind}.
     */
    public final Object second;

    /**
     * Arguments in the order first, kind, second; BillingListener uses this form.
     */
    public DeferredTask(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            // Loads the String in second into the listener's activity web view; BillingListener
            // posts this through runOnUiThread.
            case LOAD_URL:
                ((BillingListener) first).activity.webView.loadUrl((String) second);
                break;

            case SHOW_SUBMENU: {
                // Switch the menu's mode, then show the overflow popup if the menu
                // view is attached, and clear the posted runnable.
                OverflowMenuPresenter submenuPresenter = (OverflowMenuPresenter) first;
                MenuModel menu = submenuPresenter.menu;
                if (menu != null) {
                    MenuCallback submenuListener = menu.callback;
                    if (submenuListener != null) {
                        submenuListener.onModeChange(menu);
                    }
                }
                View anchor = (View) submenuPresenter.menuView;
                // A null window token means the menu view is not attached, so no popup is shown;
                // postedOpenRunnable is still cleared below on every path.
                if (anchor != null && anchor.getWindowToken() != null) {
                    OverflowPopupHelper submenuPopup = (OverflowPopupHelper) second;
                    // An already-showing popup is only recorded; a hidden one is shown and
                    // recorded only when it has an anchor view.
                    if (!submenuPopup.isShowing()) {
                        if (submenuPopup.anchorView != null) {
                            submenuPopup.showPopup(0, 0, false, false);
                            submenuPresenter.overflowPopup = submenuPopup;
                        }
                    } else {
                        submenuPresenter.overflowPopup = submenuPopup;
                    }
                }
                submenuPresenter.postedOpenRunnable = null;
                break;
            }

            // first is stored as the callbacks' currentActivity.
            case SET_CURRENT_ACTIVITY:
                ((RecreationCallbacks) second).currentActivity = first;
                break;

            case UNREGISTER_LIFECYCLE:
                ((Application) second).unregisterActivityLifecycleCallbacks((RecreationCallbacks) first);
                break;

            case PERFORM_STOP:
                // Stop the activity through the reflected platform method.
                try {
                    // The three-parameter reflected method is preferred, passing a reason string;
                    // the two-parameter one is used only when it is null.
                    Method performStop = Recreator.performStopThreeParams;
                    if (performStop != null) {
                        performStop.invoke(second, first, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        Recreator.performStopTwoParams.invoke(second, first, Boolean.FALSE);
                    }
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException, not a subclass, whose message starts with
                    // "Unable to stop" is rethrown; other runtime exceptions are dropped and any
                    // other Throwable is logged.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null
                            && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (Throwable t) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t);
                }
                break;

            case HIDE_VIEWS:
                FragmentTransition.setViewVisibility((ArrayList) second, View.INVISIBLE);
                break;

            case SCHEDULE_CREATE_TASK:
                ((g_2) second).b();
                break;

            case SCHEDULE_CLOSE_SEQ:
                ((e0_2) second).c();
                break;

            default: {
                // Report the consumed purchase to its listener.
                AsyncPurchaseTask task = (AsyncPurchaseTask) first;
                BillingListener listener = (BillingListener) task.listener;
                // Each list must hold at least one element; only the first purchase and the first
                // result are used, and an empty list throws IndexOutOfBoundsException.
                Purchase purchase = (Purchase) ((List) task.purchases).get(0);
                listener.onPurchaseFinished((PurchaseResult) ((List) second).get(0), purchase);
                break;
            }
        }
    }

    /**
     * Same fields, with the arguments in the order second, first, kind.
     */
    public DeferredTask(Object second, Object first, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

}
