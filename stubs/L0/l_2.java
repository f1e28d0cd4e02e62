// Stand-in for the support library's font target (obfuscated name): a text view that takes the loaded typeface.
package L0;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class l_2 extends TextView {

    public l_2(Context context) {
        super(context);
    }

    public void C0(Typeface typeface) {
        setTypeface(typeface);
    }
}
