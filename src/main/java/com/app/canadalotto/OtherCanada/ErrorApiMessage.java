/*
 * Computes a SHA-1 digest of the application's package name and returns it as a lowercase hex
 * string. s fetches the name from the application context and hashes its ISO-8859-1 bytes, and
 * toHex renders the 20-byte digest as 40 characters.
 */
package com.app.canadalotto.OtherCanada;

import android.content.Context;

import java.security.MessageDigest;

public class ErrorApiMessage {
    // Lowercase hex encoding, two characters per byte
    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking after int promotion removes sign extension: byte 0xAB (-85) gives high
            // nibble 10, printed as 'a', then low nibble 11, printed as 'b', for "ab".
            int b1 = (b & 0xF0) >>> 4;
            int counter = 0;
            while (true) {
                if ((0 <= b1) && (b1 <= 9)) {
                    sb.append((char) (b1 + '0'));
                } else {
                    sb.append((char) (b1 - 10 + 'a'));
                }
                // bit operations on byte is complicated
                b1 = (b & 0x0F);
                // The loop body runs exactly twice, once for the high nibble and once for the low
                // nibble.
                if (counter < 1) {
                    counter++;
                } else
                    break;
            }
        }
        return sb.toString();
    }

    // SHA-1 of the application's package name, as hex
    public static String s(Context context) {
        String packageName = null;
        byte[] bytes = null;
        try {
            packageName = context.getApplicationContext().getPackageName();
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            byte[] input = packageName.getBytes("iso-8859-1");
            messageDigest.update(input, 0, input.length);
            bytes = messageDigest.digest();

        } catch (Exception ex) {
        }
        return toHex(bytes);
    }
}
