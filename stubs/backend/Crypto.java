/* Part of the backend stand-in (stubs/backend): the envelope's AES and MD5, with the keys and sign secrets
   the app's own code names (repository/util/Encrypt, dorletec/repo/source/remote/util/Encrypt,
   utils/AESCipherUtil, and the two RequestBodyBuilder classes). */
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps the client AES key pairs and the sign secrets, and the helpers that use them. encrypt and
 * decrypt use AES/ECB over the UTF-8 bytes of the key, with Base64 text on the outside. usable
 * says whether a key's byte length is an AES size. sign is the md5 of ciphertext, timestamp and
 * secret joined together.
 */
final class Crypto {
    /** A client's AES key pair: it encrypts requests with {@code clientEncrypt} and decrypts answers with
     *  {@code clientDecrypt}; the server does the opposite. */
    static final class KeyPair {
        final String name, clientEncrypt, clientDecrypt;
        KeyPair(String name, String clientEncrypt, String clientDecrypt) {
            this.name = name; this.clientEncrypt = clientEncrypt; this.clientDecrypt = clientDecrypt;
        }
    }

    /** In the order they are tried. AESCipherUtil's pair is listed as the code names it; its keys are 23 bytes,
     *  no AES key size, so nothing can be encrypted or decrypted with them (AES refuses them on both sides). */
    static final List<KeyPair> KEYS = Arrays.asList(
            new KeyPair("repository.util.Encrypt", "ENCRYPT_KEY_HERE", "DECRYPT_KEY_HERE"),
            new KeyPair("utils.AESCipherUtil", "ENCRYPT_KEY_PLACEHOLDER", "DECRYPT_KEY_PLACEHOLDER"));

    /** MD5_SIGN of com.vallevel.platform.repository.RequestBodyBuilder and of the deprecated
     *  com.dorletec.repo.source.remote.RequestBodyBuilder. */
    static final List<String> SIGN_SECRETS = Arrays.asList("YOUR_SIGN_SECRET", "YOUR_MD5_SIGN");

    private Crypto() {}

    static boolean usable(String key) {
        int n = key.getBytes(StandardCharsets.UTF_8).length;
        return n == 16 || n == 24 || n == 32;
    }

    /** AES/ECB/PKCS7 (PKCS5 in the JDK's name: the same padding for 16-byte blocks), Base64 without line breaks. */
    static String encrypt(String plain, String key) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    static String decrypt(String base64, String key) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        // The MIME decoder skips line breaks, so Base64 that is wrapped into lines is also
        // accepted.
        return new String(c.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    /** Lower-case hex MD5, as the builders compute the sign: md5(ciphertext + timestamp + secret). */
    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x & 0xff));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String sign(String ciphertext, String timestamp, String secret) {
        return md5(ciphertext + timestamp + secret);
    }
}
