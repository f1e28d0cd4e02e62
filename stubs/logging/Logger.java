// Stand-in for the billing helper's logger.
package logging;

import android.util.Log;

public class Logger {

    public void logError(String message) {
        Log.e("IabHelper", message);
    }
}
