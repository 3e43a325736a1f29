package androidx.appcompat.view;

/** Appends two strings to a builder and returns the whole text. */
public final class StringOutline {
    /**
     * Mutates sb and keeps its earlier text, so sb "a" with "b" and "c" returns "abc".
     */
    public static String appendTwo(StringBuilder sb, String s1, String s2) {
        sb.append(s1);
        sb.append(s2);
        return sb.toString();
    }
}
