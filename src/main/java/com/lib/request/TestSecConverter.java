package com.lib.request;

/** Decrypts obfuscated text responses: every byte is bit-inverted, as for the zip password. */
public final class TestSecConverter {
    public static byte[] decrypt(byte[] data) {
        // Null or empty input gives null, not an empty array.
        if (data == null || data.length == 0) return null;
        byte[] out = new byte[data.length];
        // XOR with 0xFF flips every bit, so applying it twice gives back the input.
        for (int i = 0; i < data.length; i++) out[i] = (byte) (data[i] ^ 0xFF);
        return out;
    }
}
