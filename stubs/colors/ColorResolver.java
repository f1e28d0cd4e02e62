// Stand-in for the support library's colour lookup.
package colors;

import android.content.Context;

public class ColorResolver {

    public static int resolve(Context context, int id) {
        return context.getColor(id);
    }
}
