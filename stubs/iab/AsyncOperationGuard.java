// Stand-in for the billing helper's guard: one async operation at a time.
package iab;

public class AsyncOperationGuard {
    private String operation;

    public synchronized boolean isInProgress() {
        return operation != null;
    }

    public synchronized void begin(String operation) {
        this.operation = operation;
    }

    public synchronized void end() {
        operation = null;
    }
}
