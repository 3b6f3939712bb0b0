/*
 * Names a cache file after the key's String.hashCode in decimal.
 */
package hashing;

public class HashCodeNameGenerator implements FileNameGenerator {
    @Override
    public String generate(String key) {
        return String.valueOf(key.hashCode());
    }
}
