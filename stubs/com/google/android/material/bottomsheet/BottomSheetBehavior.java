// Stand-in for the material library's bottom-sheet behaviour: its drag tracker and state.
package com.google.android.material.bottomsheet;

import drag.DragTracker;

public class BottomSheetBehavior {
    public DragTracker viewDragHelper;
    public int state;

    public void setStateInternal(int state) {
        // Real one also notifies its callbacks.
        this.state = state;
    }
}
