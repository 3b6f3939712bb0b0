/*
 * Names a cache file by the MD5 digest of the key's bytes in the platform default charset. The
 * digest is read as a signed BigInteger, and its absolute value is written in base 36.
 */
package hashing;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import util.Logger2;

public class Md5NameGenerator implements FileNameGenerator {

    @Override
    public String generate(String key) {
        byte[] digest = null;
        byte[] data = key.getBytes();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data);
            digest = messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            Logger2.log(e);
        }
        return new BigInteger(digest).abs().toString(36);
    }
}
