/*
 * A named handle that can be asked to release a Releasable. Each implementation decides what
 * releasing does.
 */
package release.handle;

public interface ResourceHandle {
    String getName();
    void release(Releasable releasable);
}
