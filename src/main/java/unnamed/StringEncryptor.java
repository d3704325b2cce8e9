/*
 * Encrypts a string with a CipherEngine built on each call from fixed key and salt strings and the
 * shared static iv array. It returns the result and also stores it in lastResult.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.spec.IvParameterSpec;

public final class StringEncryptor {
    public static String lastResult;
    public static byte iv[] = new byte[16];
    public static String encrypt(String str) {
        String result = null;
        CipherEngine cipherEngine;
        try {
            CipherEngine.CipherParams params = CipherEngine.CipherParams.create("SECRET_KEY_PLACEHOLDER",
                    "SALT_PLACEHOLDER",
                    iv);
            params.secureRandom = SecureRandom.getInstance(params.randomAlgorithm);
            params.ivSpec = new IvParameterSpec(params.iv);
            cipherEngine = new CipherEngine(params, null);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            cipherEngine = null;
        }
        // If the random algorithm is missing, the engine stays null and the call below throws
        // NullPointerException, which is caught here. That failure, like any exception from
        // encryption, leaves the result null.
        try {
            result = cipherEngine.encrypt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        lastResult = result;
        return result;
    }

}
