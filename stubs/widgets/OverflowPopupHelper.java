// Stand-in for the app-compat menu popup helper: a popup window shown at its anchor view.
package widgets;

import android.view.View;
import android.widget.PopupWindow;

public class OverflowPopupHelper {
    public View anchorView;
    public PopupWindow popup;

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void showPopup(int xOffset, int yOffset, boolean useOffsets, boolean showTitle) {
        // Shows an empty 200-pixel view; the real helper shows the menu.
        popup = new PopupWindow(new View(anchorView.getContext()), 200, 200);
        popup.showAsDropDown(anchorView, useOffsets ? xOffset : 0, useOffsets ? yOffset : 0);
    }
}
