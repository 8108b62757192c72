/*
 * Checks RsaUtils.encryptWithPublicKey against a new 2048-bit key pair. The result is Base64 of
 * one PKCS#1 block that the private key opens to the URL-encoded query. It returns null for an
 * empty key and for input too long for one block.
 */
package com.tencent.mtt.browser.account.usercenter.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class RsaUtilsTest {

    @Test
    public void encryptsOneBlockThatThePrivateKeyOpens() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.DEFAULT);
        String query = "userid=0&version=9.7.1.5350 LAB&os=35";

        String sealed = RsaUtils.encryptWithPublicKey(query, publicKey);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        // The plaintext equals the URL-encoded query, so the method encodes the query before
        // encrypting it.
        assertEquals(URLEncoder.encode(query, "UTF-8"), new String(cipher.doFinal(Base64.decode(sealed, 0)), "UTF-8"));

        assertNull(RsaUtils.encryptWithPublicKey(query, ""));
        // 246 single-byte characters exceed 245 bytes, the PKCS#1 v1.5 limit for a 2048-bit key
        // (256 minus 11).
        assertNull(RsaUtils.encryptWithPublicKey(new String(new char[246]).replace('\0', 'a'), publicKey));
    }
}
