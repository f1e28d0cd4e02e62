// Stand-in for the app-compat menu builder's callback.
package support;

public interface MenuCallback {
    void onModeChange(MenuModel menu);
}
