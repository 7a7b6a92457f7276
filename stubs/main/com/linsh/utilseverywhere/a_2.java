// Stand-in for the utilseverywhere library's encrypt helpers (class a_2): a plain MD5
// hex digest; the RSA decryption refuses, so the encrypted app_info asset is never decoded.
package com.linsh.utilseverywhere;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class a_2 {

    /**
     * Hex MD5 digest of the text's UTF-8 bytes.
     */
    public static String a(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * RSA decryption with a public key: refused.
     */
    public static byte[] a(byte[] data, byte[] publicKey, int keySize, String transformation) throws IOException {
        throw new IOException("RSA decryption is not available");
    }
}
