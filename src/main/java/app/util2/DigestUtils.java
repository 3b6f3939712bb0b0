/*
 * Looks up a MessageDigest by algorithm name, calling getInstance up to twice and returning null
 * if neither attempt yields one.
 */
package app.util2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
	
	public static MessageDigest getDigest(String algorithm) {
        for (int i = 0; i < 2; i++) {
            try {
                MessageDigest res = MessageDigest.getInstance(algorithm);
                if (res != null) {
                    return res;
                }
            } catch (NoSuchAlgorithmException shouldNotHappen) {
            }
        }
        // Callers must handle null here, for example when the algorithm name is unsupported.
        return null;
    }
}
