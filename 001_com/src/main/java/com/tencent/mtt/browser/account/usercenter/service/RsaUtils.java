/*
 * Encrypts a string for use in a URL parameter: it URL-encodes the text as UTF-8, encrypts the
 * bytes with an RSA public key given as Base64 X.509 data under PKCS#1 v1.5 padding, and returns
 * the ciphertext as single-line Base64. Any failure on the way, such as a bad key or too-long
 * input, yields null instead of an exception.
 */
package com.tencent.mtt.browser.account.usercenter.service;

import android.text.TextUtils;
import android.util.Base64;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {

    public static String encryptWithPublicKey(String content, String publicKey) {
        byte[] contentByte;
        String encodedStr = null;
        try {

            // URLEncoder output is plain ASCII, so getBytes() gives the same bytes in any
            // ASCII-compatible default charset; PKCS#1 v1.5 allows at most the key length in bytes
            // minus 11, and longer input makes doFinal throw.
            contentByte = rsaEncrypt(URLEncoder.encode(content, "UTF-8").getBytes(), publicKey);

            encodedStr = encodeBase64(contentByte);
        } catch (Exception e) {
        }
        return encodedStr;
    }

    private static String encodeBase64(byte[] input) {
        if (input != null && input.length != 0) {
            String output = Base64.encodeToString(input, Base64.DEFAULT);
            // Base64.DEFAULT wraps lines. Stripping whitespace gives a single line that can be put
            // in a URL.
            output = output.replaceAll("[\\s*\t\n\r]", "");
            return output;
        } else {
            return null;
        }
    }

    private static byte[] decodeBase64(String input) {
        // Null or empty input gives null, which makes the X509EncodedKeySpec constructor throw, so
        // the whole call returns null.
        return TextUtils.isEmpty(input) ? null : Base64.decode(input, Base64.DEFAULT);
    }

    private static byte[] rsaEncrypt(byte[] data, String publicKeyString) throws Exception {
        byte[] publicKeyBytes = decodeBase64(publicKeyString);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(data);
    }
}
