// Stand-in for the support library's result callback (obfuscated name): handed in by its caller.
package G;

public interface a_2 {
    void a(Object result);
}
