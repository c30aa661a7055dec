// Stand-in for the crypto of the app's backend (http://api.app.example/Api/index): the same AES as the
// client's com.galvadex.show.net.AES (AES-128/CBC/PKCS5Padding, UTF-8, standard Base64 without line
// breaks) and the request sign of com.galvadex.show.net.Request.generateSign.
package standin.server;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES for `param`/`data`, and MD5 for `sign`. */
public final class Crypto {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final byte[] KEY = "galvadexShowKey1".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "galvadexShowIv01".getBytes(StandardCharsets.UTF_8);

    private Crypto() {
    }

    public static String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Decrypts Base64 text (line breaks allowed); throws IllegalArgumentException on bad input. */
    public static String decrypt(String encoded) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encoded)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("cannot decrypt", e);
        }
    }

    /** Lowercase hex MD5 of the UTF-8 text. */
    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** md5("method" + method + "param" + param + "timestamp" + timestamp), param as sent (encrypted). */
    public static String sign(String method, String param, String timestamp) {
        return md5("method" + method + "param" + param + "timestamp" + timestamp);
    }
}
