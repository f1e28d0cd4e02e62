// Stand-in for the support library's auto-scroll ramp: a value that ramps from 0 to 1 and back down.
package scroll;

public class EdgeScroller {
    public static final long RAMP_UP_DURATION = 500L;
    public long startTime;
    public long stopTime = -1L;
    public long deltaTime;
    public float stopValue;
    public long rampDownDuration = 500L;
    public float deltaY;

    public float valueAt(long now) {
        if (now < startTime) {
            return 0f;
        }
        if (stopTime < 0 || now < stopTime) {
            return Math.min(1f, (now - startTime) / (float) RAMP_UP_DURATION);
        }
        return stopValue * Math.max(0f, 1f - (now - stopTime) / (float) rampDownDuration);
    }
}
