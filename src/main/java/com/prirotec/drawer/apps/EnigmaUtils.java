package com.prirotec.drawer.apps;

/**
 * The bytes handed to enigmatization are hidden on purpose. This class does not decode them: it
 * hands them on still encoded, as hex text.
 */
public class EnigmaUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String enigmatization(byte[] hidden) {
        return bytesToHex(hidden);
    }

    public static String bytesToHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(chars);
    }
}
