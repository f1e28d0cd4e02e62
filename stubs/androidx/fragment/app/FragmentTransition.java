// Stand-in for the fragment library's transition helper.
package androidx.fragment.app;

import android.view.View;

import java.util.ArrayList;

public class FragmentTransition {

    public static void setViewVisibility(ArrayList<View> views, int visibility) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }
}
