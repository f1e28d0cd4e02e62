// Stand-in for a fragment library step (obfuscated name): runs the step it was given.
package androidx.fragment.app;

public class e0_2 {
    public final Runnable step;

    public e0_2(Runnable step) {
        this.step = step;
    }

    public void c() {
        step.run();
    }
}
