// Stand-in for the fragment library's transition helper (obfuscated name).
package androidx.fragment.app;

import android.view.View;

import java.util.ArrayList;

public class S_2 {

    public static void b(ArrayList<View> views, int visibility) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }
}
