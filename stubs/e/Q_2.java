// Stand-in for the font-loading request of the support library (obfuscated name): holds the font target.
package e;

public class Q_2 {
    public Object b;
}
