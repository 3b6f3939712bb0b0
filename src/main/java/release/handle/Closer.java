/*
 * A Closeable subtype with no members of its own.
 */
package release.handle;

import java.io.Closeable;

public interface Closer extends Closeable {
}
