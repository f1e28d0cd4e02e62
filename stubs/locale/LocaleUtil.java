// Stand-in for the browser library's locale helper: the default locale's language tag.
package locale;

import java.util.Locale;

public class LocaleUtil {

    public static String current() {
        return Locale.getDefault().toLanguageTag();
    }
}
