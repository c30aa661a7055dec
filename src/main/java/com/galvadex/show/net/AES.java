package com.galvadex.show.net;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Protocol encoding of the request "param" and the reply "data": AES-128/CBC/PKCS5Padding over the
 * UTF-8 JSON text with the key and IV below, carried as standard Base64 text without line breaks.
 * The server must use the same key and IV.
 */
public class AES {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String KEY = "galvadexShowKey1";
    private static final String IV = "galvadexShowIv01";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encrypt(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key(), iv());
        byte[] encrypted = cipher.doFinal(plain.getBytes(UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String decrypt(String encoded) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key(), iv());
        byte[] decrypted = cipher.doFinal(Base64.decode(encoded, Base64.DEFAULT));
        return new String(decrypted, UTF_8);
    }

    private static SecretKeySpec key() {
        return new SecretKeySpec(KEY.getBytes(UTF_8), "AES");
    }

    private static IvParameterSpec iv() {
        return new IvParameterSpec(IV.getBytes(UTF_8));
    }
}
