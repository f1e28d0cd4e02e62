// Stand-in for a fragment library step (obfuscated name): runs the step it was given.
package androidx.fragment.app;

public class g_2 {
    public final Runnable step;

    public g_2(Runnable step) {
        this.step = step;
    }

    public void b() {
        step.run();
    }
}
