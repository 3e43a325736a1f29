/*
 * Stateless helpers. The builder methods append to the caller's StringBuilder, which keeps the
 * text.
 */
package app.util;

/** The one implementation of the small string and float helpers every MathUtils name resolves to. */
public class MathUtils {
    protected MathUtils() {
    }

    public static String join(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    /**
     * Writes the prefix then the number. buildString writes the number then the suffix: with empty
     * builders, ("n=", 3) gives "n=3" and (" px", 3) gives "3 px".
     */
    public static String formatCount(StringBuilder sb, String prefix, int n) {
        return sb.append(prefix).append(n).toString();
    }

    public static String buildString(StringBuilder sb, String suffix, int v) {
        return sb.append(v).append(suffix).toString();
    }

    public static String withPrefix(long v, String prefix) {
        return prefix + v;
    }

    public static String withSuffix(String s, String suffix) {
        return s + suffix;
    }

    public static float subtractDivideAdd(float a, float b, float c, float d) {
        return (a - b) / c + d;
    }

    /**
     * ta and tb are separate weights: blend(2, 0.5, 4, 0.5) = 1 + 2 = 3. It is a plain linear mix
     * only when ta equals tb.
     */
    public static float blend(float a, float ta, float b, float tb) {
        return a * ta + b * (1 - tb);
    }

    public static float interpolate(float to, float from, float f, float base) {
        return (to - from) * f + base;
    }
}
