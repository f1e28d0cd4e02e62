// Stand-in for the support library's list auto-scroll helper: scrolls a list while a drag rests at its edge.
package scroll;

import android.view.View;
import android.widget.ListView;

public class EdgeScrollHelper {
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;
    public EdgeScroller scroller = new EdgeScroller();
    public View target;
    public ListView listView;

    /** True while the list can still scroll the way the scroller moves. */
    public boolean shouldAnimate() {
        // Zero deltaY checks upward scroll; real one returns false.
        return listView.canScrollList(scroller.deltaY > 0 ? 1 : -1);
    }
}
