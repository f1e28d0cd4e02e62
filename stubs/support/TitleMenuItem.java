// Stand-in for the app-compat action menu item: the toolbar title as a home menu item.
package support;

import android.content.Context;

import com.android.internal.view.menu.ActionMenuItem;

public class TitleMenuItem extends ActionMenuItem {

    public TitleMenuItem(Context context, CharSequence title) {
        super(context, 0, android.R.id.home, 0, 0, title);
    }
}
