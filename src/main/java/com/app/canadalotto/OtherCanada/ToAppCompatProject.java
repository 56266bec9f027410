package com.app.canadalotto.OtherCanada;

import android.content.Context;

import java.security.MessageDigest;

public class ToAppCompatProject {
    /**
     * Set by Open and read by s(), so Open must run before s() is called.
     */
    static Context context;

    // Fails when the package name's SHA-1 does not match the expected value
    public static void Open(Context _context) {
        context = _context;
        // SHA-1 yields 20 bytes, so the compared string is 40 lowercase hex characters. Any other
        // package name throws with an empty message.
        if (!s().equals("d0fffff49e7ecbb9c8af158fbe97b5fde60865bc"))
            throw new RuntimeException("");
    }

    // Lowercase hex encoding, two characters per byte
    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // Same encoding as ErrorApiMessage.toHex: two characters per byte, high nibble first.
        for (byte b : bytes) {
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
                if (counter < 1) {
                    counter++;
                } else
                    break;
            }
        }
        return sb.toString();
    }

    // SHA-1 of the application's package name, as hex
    public static String s() {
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
