// Stand-in for the app-compat action menu presenter: the menu, its view and its overflow popup.
package widgets;

import support.MenuModel;

public class OverflowMenuPresenter {
    public MenuModel menu;
    public Object menuView;
    public OverflowPopupHelper overflowPopup;
    public Runnable postedOpenRunnable;

    public void dismissPopupMenus() {
        // Real one also cancels postedOpenRunnable and hides submenus.
        if (overflowPopup != null && overflowPopup.isShowing()) {
            overflowPopup.popup.dismiss();
        }
    }
}
