package com.tencent.mtt.browser.account.usercenter.service;

import android.text.TextUtils;
import android.util.Base64;

import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtils {

    /**
     * Returns null on any failure, including an empty key or input too long for one RSA block.
     */
    public static String encryptWithPublicKey(String content, String publicKey) {
        byte[] contentByte;
        String encodedStr = null;
        try {

            // The content is URL-encoded as UTF-8 first, so encryption sees only ASCII bytes.
            contentByte = rsaEncrypt(URLEncoder.encode(content, "UTF-8").getBytes(), publicKey);

            encodedStr = encodeBase64(contentByte);
        } catch (Exception e) {
        }
        return encodedStr;
    }

    private static String encodeBase64(byte[] input) {
        if (input != null && input.length != 0) {
            String output = Base64.encodeToString(input, 0);
            // Base64 flag 0 (DEFAULT) wraps lines. Stripping whitespace gives a single line that
            // can be put in a URL.
            output = output.replaceAll("[\\s*\t\n\r]", "");
            return output;
        } else {
            return null;
        }
    }

    private static byte[] decodeBase64(String input) {
        return TextUtils.isEmpty(input) ? null : Base64.decode(input, 0);
    }

    private static byte[] rsaEncrypt(byte[] data, String publicKeyString) throws Exception {
        byte[] publicKeyBytes = decodeBase64(publicKeyString);
        // Null key bytes from an empty key string make this constructor throw.
        // encryptWithPublicKey turns that into null.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(keySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, publicKey);
            // With PKCS#1 v1.5 a single block holds at most the key length in bytes minus 11; for
            // a 2048-bit key that is 256 - 11 = 245 bytes. Longer input throws.
            byte[] result = cipher.doFinal(data);

            return result;
        } catch (NoSuchAlgorithmException e) {
            throw e;
        } catch (InvalidKeySpecException e) {
            throw e;
        } catch (NoSuchPaddingException e) {
            throw e;
        } catch (InvalidKeyException e) {
            throw e;
        } catch (IllegalBlockSizeException e) {
            throw e;
        } catch (BadPaddingException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }

    }
}
