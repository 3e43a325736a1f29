/*
 * Stateless helpers. The append methods write into the caller's builder in argument order, so the
 * builder keeps that text after the call.
 */
package androidx.core.content.res;

/** String building and arithmetic helpers shared by several app files. */
public final class StringOutlines {
    public static String appendThree(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static void appendFour(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    public static String concatFive(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    /**
     * Multiplies, adds, then divides: (2, 3, 4, 5) gives (6 + 4) / 5 = 2.0. An s of zero gives
     * infinity or NaN under double rules, not an exception.
     */
    public static double mulAddDiv(double p, double q, double r, double s) {
        return (p * q + r) / s;
    }
}
