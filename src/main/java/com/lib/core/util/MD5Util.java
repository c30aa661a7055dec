/*
 * Hashes the UTF-8 bytes of text with MD5 and writes the 16-byte digest as hex.
 */
package com.lib.core.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests.
 */
public class MD5Util {

    private MD5Util() {
    }

    /**
     * @return the MD5 of the UTF-8 bytes of text as 32 lower-case hex digits ("" for null)
     */
    public static String encode(String text) {
        if (null == text) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xFF maps a negative byte into 0 to 255, so -1 becomes 255, written
                // "ff". Values under 16 get a leading zero, so 10 gives "0a" and every byte yields
                // two digits.
                int v = b & 0xFF;
                if (v < 16) {
                    sb.append('0');
                }
                sb.append(Integer.toHexString(v));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 and UTF-8 are required on every Java platform, so these exceptions are only
            // rethrown unchecked.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
