/*
 * A ResourceHandle that reports the name it was given. Its release method leaves the Releasable
 * untouched.
 */
package release.handle;

public final class NamedResourceHandle implements ResourceHandle {
    public final String name;

    public NamedResourceHandle(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void release(Releasable releasable) {}
}
