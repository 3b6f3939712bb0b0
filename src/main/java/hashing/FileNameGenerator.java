package hashing;

/**
 * Maps a cache key to a file name; equal keys must always give equal names.
 */
public interface FileNameGenerator {
    /** Generates a file name for the given image uri */
    String generate(String imageUri);
}
