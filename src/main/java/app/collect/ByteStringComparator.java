/*
 * Orders ByteString values byte by byte, comparing the int forms from ByteString.toInt, and puts a
 * string that is a prefix of the other first.
 */
package app.collect;

import java.util.Comparator;

public final class ByteStringComparator implements Comparator {
    @Override
    public final int compare(Object obj1, Object obj2) {
        // A non-ByteString argument makes these casts throw ClassCastException.
        ByteIterator thisIterator = (ByteIterator) ((ByteString) obj1).iterator();
        ByteIterator thatIterator = (ByteIterator) ((ByteString) obj2).iterator();
        while (thisIterator.hasNext() && thatIterator.hasNext()) {
            int result =
                    Integer.valueOf(ByteString.toInt(
                            thisIterator.nextByte())).compareTo(
                            Integer.valueOf(ByteString.toInt(
                                    thatIterator.nextByte())));
            if (result != 0) {
                return result;
            }
        }
        // Reached only when every byte both strings share is equal, so length decides: [1,2] sorts
        // before [1,2,3].
        return Integer.valueOf(((ByteString) obj1).size()).compareTo(
                ((ByteString) obj2).size());
    }

}
