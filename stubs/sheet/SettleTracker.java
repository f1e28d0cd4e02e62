// Stand-in for the bottom sheet's settle runnable holder: which state the sheet settles to.
package sheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class SettleTracker {
    public boolean settlePosted;
    public BottomSheetBehavior behavior;
    public int targetState;

    public void settleTo(int state) {
        targetState = state;
        // Real tracker posts a settle runnable.
        settlePosted = true;
    }
}
