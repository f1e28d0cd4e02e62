// Stand-in for the support library's view compat: its static view map.
package compat;

import android.view.View;

import java.util.WeakHashMap;

public class ViewSupport {
    public static WeakHashMap<View, Object> viewMap = new WeakHashMap<>();
}
