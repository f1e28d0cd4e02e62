/*
 * Runs the shared Runnable and listener classes of app.actions against small objects from the
 * toolkit packages, one kind number at a time, and checks each kind's effect on the fields it
 * touches. ActionRunnable is checked for delivering a Callable's result on the main looper and for
 * applying a typeface. UiTask and DeferredTask are checked kind by kind, including the
 * EdgeScrollHelper step at both ends of a list. MultiClickListener is checked both for ending a
 * contextual mode and for forwarding a toolbar title click.
 */
package app.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Consumer;
import androidx.fragment.app.e0_2;
import androidx.fragment.app.g_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import drag.DragTracker;
import graphics.StateDrawable;
import modes.ContextualMode;
import recreate.RecreationCallbacks;
import scroll.EdgeScrollHelper;
import sheet.SettleTracker;
import support.MenuModel;
import widgets.HoverListView;
import widgets.OverflowMenuPresenter;
import widgets.OverflowPopupHelper;
import widgets.ToolbarWrapper;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** The runnables that serve the toolkit's parts, on the stand-in objects. */
@RunWith(RobolectricTestRunner.class)
public class ToolkitTest {

    /**
     * JUnit builds a new instance for every test, so each test gets its own resumed activity;
     * anchor is its content view.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final View anchor = activity.findViewById(android.R.id.content);

    @Test
    public void actionRunnableDeliversCallableResultAndAppliesTypeface() throws Exception {
        Object[] delivered = new Object[2];
        Consumer<Object> callback = result -> {
            delivered[0] = result;
            delivered[1] = Looper.myLooper();
        };
        Callable<String> work = () -> "done";
        // Kind 3 runs the Callable on the worker thread and posts the result through the
        // main-looper handler.
        Thread worker = new Thread(new ActionRunnable(new Handler(Looper.getMainLooper()), work, callback, 3));
        worker.start();
        worker.join();
        // The worker has already finished, yet nothing arrives until the main looper runs, so
        // delivery goes through the handler.
        assertNull(delivered[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("done", delivered[0]);
        assertSame(Looper.getMainLooper(), delivered[1]);

        e.Q_2 holder = new e.Q_2();
        L0.l_2 target = new L0.l_2(activity);
        holder.b = target;
        // Kind 1 sets the given typeface on the view stored in holder.b.
        new ActionRunnable(null, holder, Typeface.MONOSPACE, 1).run();
        assertSame(Typeface.MONOSPACE, target.getTypeface());
    }

    @Test
    public void uiTaskKinds() {
        StateDrawable arrow = new StateDrawable();
        // Kind 4 sets the drawable's state flag.
        new UiTask(4, arrow).run();
        assertTrue(arrow.state);

        HoverListView list = new HoverListView(activity);
        list.hoverResolver = () -> { };
        // Kind 5 clears the list's pending hover resolver.
        new UiTask(5, list).run();
        assertNull(list.hoverResolver);

        Toolbar toolbar = new Toolbar(activity);
        toolbar.menuView = new Toolbar.MenuView();
        toolbar.menuView.presenter = new OverflowMenuPresenter();
        toolbar.menuView.presenter.overflowPopup = new OverflowPopupHelper();
        toolbar.menuView.presenter.overflowPopup.anchorView = anchor;
        // The popup is opened first, so kind 6 has something to close.
        toolbar.menuView.presenter.overflowPopup.showPopup(0, 0, false, false);
        new UiTask(6, toolbar).run();
        assertFalse(toolbar.menuView.presenter.overflowPopup.isShowing());

        DragTracker drag = new DragTracker();
        drag.setDragState(1);
        // Kind 8 returns the drag tracker to state 0.
        new UiTask(8, drag).run();
        assertEquals(0, drag.dragState);

        SettleTracker settle = new SettleTracker();
        settle.behavior = new BottomSheetBehavior();
        settle.behavior.viewDragHelper = new DragTracker();
        // While the drag helper is settling, kind 10 only marks the settle as posted again; once
        // it is idle, the same task sets the sheet state to targetState, 4 here, and clears the
        // flag.
        settle.behavior.viewDragHelper.setDragState(DragTracker.STATE_SETTLING);
        settle.targetState = 4;
        new UiTask(10, settle).run();
        assertTrue(settle.settlePosted);
        settle.behavior.viewDragHelper.setDragState(0);
        settle.behavior.state = 2;
        new UiTask(10, settle).run();
        assertFalse(settle.settlePosted);
        assertEquals(4, settle.behavior.state);

        TextInputLayout input = new TextInputLayout(activity);
        boolean[] clicked = new boolean[1];
        input.endLayout.endIconView = new View(activity);
        input.endLayout.endIconView.setOnClickListener(v -> clicked[0] = true);
        // Kind 9 performs a click on the end icon view.
        new UiTask(9, input).run();
        assertTrue(clicked[0]);
    }

    @Test
    public void edgeScrollStepsScrollTheListAndStopAtItsEnd() {
        ListView list = new ListView(activity);
        // Sixty rows make the list taller than the screen, so it can scroll; idle() lets the first
        // layout run.
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                java.util.Collections.nCopies(60, "x")));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        EdgeScrollHelper helper = new EdgeScrollHelper();
        helper.listView = list;
        helper.target = list;
        // With deltaY -1 at the top, the list cannot scroll up, so one step clears needsReset,
        // sets stopValue to 0.5 and stops animating.
        helper.scroller.deltaY = -1f;
        helper.animating = true;
        helper.needsReset = true;
        UiTask step = new UiTask(7, helper);
        step.run();
        assertFalse(helper.needsReset);
        assertEquals(0.5f, helper.scroller.stopValue, 0f);
        assertFalse(helper.animating);

        helper.scroller.deltaY = 1f;
        helper.animating = true;
        step.run();
        // Advancing the clock by 250 ms between steps lets a downward scroll build up, so the
        // first visible row moves past 0.
        ShadowSystemClock.advanceBy(Duration.ofMillis(250));
        step.run();
        assertTrue(list.getFirstVisiblePosition() > 0);
        assertTrue(helper.animating);
    }

    @Test
    public void deferredTaskKinds() {
        OverflowMenuPresenter presenter = new OverflowMenuPresenter();
        presenter.menu = new MenuModel();
        MenuModel[] changed = new MenuModel[1];
        presenter.menu.callback = menu -> changed[0] = menu;
        presenter.menuView = anchor;
        presenter.postedOpenRunnable = () -> { };
        OverflowPopupHelper popup = new OverflowPopupHelper();
        popup.anchorView = anchor;
        // Kind 1 reports the menu to its callback, shows the popup, stores it as the presenter's
        // overflow popup and clears the posted open runnable.
        new DeferredTask(presenter, 1, popup).run();
        assertSame(presenter.menu, changed[0]);
        assertTrue(popup.isShowing());
        assertSame(popup, presenter.overflowPopup);
        assertNull(presenter.postedOpenRunnable);

        RecreationCallbacks callbacks = new RecreationCallbacks() {
            @Override
            public void onActivityStarted(Activity started) {
                currentActivity = started;
            }
        };
        // Kind 2 calls onActivityStarted on the callbacks with the given activity.
        new DeferredTask(activity, 2, callbacks).run();
        assertSame(activity, callbacks.currentActivity);
        callbacks.currentActivity = null;
        activity.getApplication().registerActivityLifecycleCallbacks(callbacks);
        // Kind 3 unregisters the callbacks, so a later activity start no longer reaches them.
        new DeferredTask(callbacks, 3, activity.getApplication()).run();
        Robolectric.buildActivity(Activity.class).setup();
        assertNull(callbacks.currentActivity);

        // the platform's stop of an activity that the thread doesn't hold is logged, not thrown
        new DeferredTask(new android.os.Binder(), 4, android.app.ActivityThread.currentActivityThread()).run();

        ArrayList<View> views = new ArrayList<>(Arrays.asList(new View(activity), new View(activity)));
        // Kind 5 makes every view in the list INVISIBLE.
        new DeferredTask(null, 5, views).run();
        assertEquals(View.INVISIBLE, views.get(0).getVisibility());
        assertEquals(View.INVISIBLE, views.get(1).getVisibility());

        int[] steps = new int[1];
        new DeferredTask(null, 6, new g_2(() -> steps[0] += 1)).run();
        new DeferredTask(null, 7, new e0_2(() -> steps[0] += 10)).run();
        // 1 + 10 = 11 shows that kinds 6 and 7 each ran their runnable exactly once.
        assertEquals(11, steps[0]);
    }

    @Test
    public void multiClickListenerFinishesModeAndForwardsTitleItem() {
        ContextualMode mode = new ContextualMode();
        // Kind 1 ends the contextual mode.
        new MultiClickListener(activity, mode, 1).onClick(anchor);
        assertTrue(mode.finished);

        MenuItem[] selected = new MenuItem[1];
        ToolbarWrapper wrapper = new ToolbarWrapper();
        wrapper.toolbar = new Toolbar(activity);
        wrapper.title = "title";
        // The proxy takes args[1] of any callback call, which for onMenuItemSelected(featureId,
        // item) is the item.
        wrapper.windowCallback = (Window.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {Window.Callback.class}, (proxy, method, args) -> {
                    selected[0] = (MenuItem) args[1];
                    return true;
                });
        new MultiClickListener(wrapper).onClick(anchor);
        // Before the menu is prepared, a click forwards nothing.
        assertNull(selected[0]);
        wrapper.menuPrepared = true;
        new MultiClickListener(wrapper).onClick(anchor);
        assertEquals("title", selected[0].getTitle());
        // Once prepared, the click is forwarded as a home item titled with the wrapper's title.
        assertEquals(android.R.id.home, selected[0].getItemId());
    }
}
