package unnamed;

import java.security.SecureRandom;

import javax.crypto.spec.IvParameterSpec;

/**
 * Holds only what StringEncryptor (which nothing calls) uses, so that it compiles: no cipher is
 * written here, and encrypt fails.
 */
public final class CipherEngine {
    public CipherEngine(CipherParams params, Object unused) {
    }

    public String encrypt(String text) throws Exception {
        throw new UnsupportedOperationException("no cipher");
    }

    public static final class CipherParams {
        public final byte[] iv;
        public final String randomAlgorithm = "SHA1PRNG";
        public SecureRandom secureRandom;
        public IvParameterSpec ivSpec;

        private CipherParams(byte[] iv) {
            this.iv = iv;
        }

        public static CipherParams create(String key, String salt, byte[] iv) {
            return new CipherParams(iv);
        }
    }
}
