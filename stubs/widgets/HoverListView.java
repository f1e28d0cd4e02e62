// Stand-in for the app-compat drop-down list view: a list view with a pending hover runnable.
package widgets;

import android.content.Context;
import android.widget.ListView;

public class HoverListView extends ListView {
    public Runnable hoverResolver;

    public HoverListView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        // Real one skips this while hoverResolver is pending.
        super.drawableStateChanged();
    }
}
