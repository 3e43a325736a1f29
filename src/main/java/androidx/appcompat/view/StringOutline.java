package androidx.appcompat.view;

/** String outline shared by several app files. */
public final class StringOutline {
    public static String appendTwo(StringBuilder sb, String s1, String s2) {
        sb.append(s1);
        sb.append(s2);
        return sb.toString();
    }
}
