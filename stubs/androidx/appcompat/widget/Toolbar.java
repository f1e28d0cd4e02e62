// Stand-in for the app-compat toolbar: a view whose menu view holds the overflow menu presenter.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;

import widgets.OverflowMenuPresenter;

/**
 * Real Toolbar extends ViewGroup, not View.
 */
public class Toolbar extends View {
    public MenuView menuView;

    public Toolbar(Context context) {
        super(context);
    }

    public static class MenuView {
        public OverflowMenuPresenter presenter;
    }
}
