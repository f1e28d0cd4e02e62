// Stand-in for the app-compat toolbar decor wrapper: the toolbar, its title and the window callback.
package widgets;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

public class ToolbarWrapper {
    public Toolbar toolbar;
    public CharSequence title;
    public Window.Callback windowCallback;
    public boolean menuPrepared;
}
