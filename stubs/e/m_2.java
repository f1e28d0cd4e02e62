// Stand-in for the app-compat activity (obfuscated name): the base of the app's activities.
package e;

import androidx.activity.l_2;

public class m_2 extends l_2 {
}
