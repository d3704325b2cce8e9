package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts text with AES/CBC under a key derived (PBKDF2) from a pass phrase and a salt, and gives
 * the result as Base64 text.
 */
public final class CipherEngine {
    private final CipherParams params;

    public CipherEngine(CipherParams params) {
        this.params = params;
    }

    public String encrypt(String text) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        PBEKeySpec keySpec = new PBEKeySpec(params.key.toCharArray(),
                params.salt.getBytes(StandardCharsets.UTF_8), 1000, 128);
        SecretKeySpec key = new SecretKeySpec(factory.generateSecret(keySpec).getEncoded(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, params.ivSpec, params.secureRandom);
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /**
     * The pass phrase, salt and IV to encrypt with; the caller sets secureRandom (of
     * randomAlgorithm) and ivSpec (of iv).
     */
    public static final class CipherParams {
        public final String key;
        public final String salt;
        public final byte[] iv;
        public final String randomAlgorithm = "SHA1PRNG";
        public SecureRandom secureRandom;
        public IvParameterSpec ivSpec;

        private CipherParams(String key, String salt, byte[] iv) {
            this.key = key;
            this.salt = salt;
            this.iv = iv;
        }

        public static CipherParams create(String key, String salt, byte[] iv) {
            return new CipherParams(key, salt, iv);
        }
    }
}
