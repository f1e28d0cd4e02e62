// Stand-in for the app-compat menu builder: its callback.
package support;

public class MenuModel {
    public MenuCallback callback;
}
