/*
 * Serves three click actions from one class. Kind 0 reloads a URL in MainActivity from a clean
 * state, and kind 1 finishes a ContextualMode. Any other kind forwards a title menu item to a
 * toolbar's window callback. The three-argument constructor serves kinds 0 and 1; the one-argument
 * constructor always builds kind 2.
 */
package app.actions;

import abstractarrow.hadiesalavat.MainActivity;

import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import modes.ContextualMode;

import support.TitleMenuItem;

import widgets.ToolbarWrapper;

public final class MultiClickListener implements View.OnClickListener {

    public final int kind;
    /**
     * The object the listener belongs to; its type depends on {@code kind}.
     */
    public final Object first;
    /** The second captured object; its type depends on {@code kind}. */
    public final Object second;


    /**
     * owner becomes first and extra second; for kind 0 these are the MainActivity and the URL to
     * load.
     */
    public MultiClickListener(KeyEvent.Callback owner, Object extra, int kind) {
        this.kind = kind;
        this.first = owner;
        this.second = extra;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // Reload the given URL from a clean state.
                MainActivity activity = (MainActivity) first;
                activity.pageError = 0;
                if (activity.dialog.isShowing() && !activity.isFinishing()) {
                    activity.dialog.cancel();
                }
                // The web view stays hidden behind the loading view, and clearCache(true) also
                // drops cached disk files, so the page is fetched anew.
                activity.webView.setVisibility(View.GONE);
                activity.loadingView.setVisibility(View.VISIBLE);
                activity.webView.clearCache(true);
                activity.webView.loadUrl((String) second);
                break;

            case 1:
                // Finish the contextual mode.
                ((ContextualMode) second).finish();
                break;

            default:
                // Forward the title menu item to the window callback.
                ToolbarWrapper toolbar = (ToolbarWrapper) first;
                Window.Callback callback = toolbar.windowCallback;
                // The item is forwarded only when a window callback exists and menuPrepared is
                // set; otherwise the click does nothing.
                if (callback != null && toolbar.menuPrepared) {
                    callback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, (TitleMenuItem) second);
                }
                break;

        }
    }

    public MultiClickListener(ToolbarWrapper toolbar) {
        this.kind = 2;
        this.first = toolbar;
        // Menu item built from the toolbar's context and title.
        this.second = new TitleMenuItem(toolbar.toolbar.getContext(), toolbar.title);
    }
}
