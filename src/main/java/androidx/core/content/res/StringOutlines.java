package androidx.core.content.res;

/** String and arithmetic outlines shared by several app files. */
public final class a_2 {
    public static String q(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static void x(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    public static String p(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    public static double a(double p, double q, double r, double s) {
        return (p * q + r) / s;
    }
}
