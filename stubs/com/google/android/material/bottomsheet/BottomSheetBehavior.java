// Stand-in for the material library's bottom-sheet behaviour: its drag tracker and state.
package com.google.android.material.bottomsheet;

import drag.DragTracker;

public class BottomSheetBehavior {
    public DragTracker M;
    public int L;

    public void I(int state) {
        L = state;
    }
}
