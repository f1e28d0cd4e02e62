// Stand-in for the app-compat activity recreator: the platform's stop methods, found by reflection.
package recreate;

import android.os.IBinder;

import java.lang.reflect.Method;

public class Recreator {
    public static final Method performStopThreeParams =
            find(IBinder.class, boolean.class, String.class);
    public static final Method performStopTwoParams = find(IBinder.class, boolean.class);

    private static Method find(Class<?>... params) {
        try {
            Method method = Class.forName("android.app.ActivityThread")
                    .getDeclaredMethod("performStopActivity", params);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }
}
