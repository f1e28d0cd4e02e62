// Stand-in for the app-compat action mode: finishing it ends the mode.
package modes;

public class ContextualMode {
    public boolean finished;

    public void finish() {
        // Real mode also notifies its callback.
        finished = true;
    }
}
