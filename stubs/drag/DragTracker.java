// Stand-in for the support library's view drag helper: its drag state.
package drag;

public class DragTracker {
    public static final int STATE_SETTLING = 2;
    public int dragState;

    public void setDragState(int state) {
        dragState = state;
    }

    /** True while the dragged view still settles. */
    public boolean continueSettling() {
        // Real one also advances the settle scroll.
        return dragState == STATE_SETTLING;
    }
}
