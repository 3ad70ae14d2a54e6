/*
 * Produces an MD5 digest as hex, with two lower-case digits for each byte.
 */
package com.daldarel.adhub.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {

    /**
     * The MD5 digest of data as lower-case hex.
     */
    public static String hash(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected; the checked exception
            // is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
