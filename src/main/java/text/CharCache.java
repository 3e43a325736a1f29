/*
 * Shared lowercase hex digits, where index i holds the digit for value i.
 */
package text;

public final class CharCache {
    public static final char[] chars = "0123456789abcdef".toCharArray();
}
