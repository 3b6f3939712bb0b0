/*
 * Mutable holder that pairs a required, unchangeable descriptor with a value, tag and bit field
 * that callers update in place.
 */
package app.drive.metadata2;

import java.util.Objects;

public final class FieldCursor {

    public Object value;
    public int tag;
    public long bitField;

    public final FieldDescriptor descriptor;

    public FieldCursor(FieldDescriptor descriptor) {
        this.descriptor = Objects.requireNonNull(descriptor);
    }

}
