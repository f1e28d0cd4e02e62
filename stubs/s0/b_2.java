// Stand-in for a support library class (obfuscated name) that ActionRunnable's default kind only touches.
package s0;

public class b_2 {
}
