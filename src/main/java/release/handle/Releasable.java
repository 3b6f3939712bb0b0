/*
 * A Closeable subtype taken by ResourceHandle.release. It adds no members.
 */
package release.handle;

import java.io.Closeable;

public interface Releasable extends Closeable {
}
