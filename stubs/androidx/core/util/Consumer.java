// Stand-in for the core library's consumer: the result callback, handed in by its caller.
package androidx.core.util;

public interface Consumer<T> {
    void accept(T t);
}
