/*
 * Sets up a trellis-mode codec whose behaviour comes from three static lookup tables handed to
 * CodecBase. The output and next-state tables are built row by row with
 * MeasurementServiceProxy.row, and each is wrapped in a MeasurementServiceProxy with identical
 * leading parameters. The group table is passed unchanged next to the count 16. The class adds no
 * methods, so any change to encoding or decoding here means editing these tables or the
 * constructor arguments.
 */
package app.trellis;

import app.codec.CodecConstants;

public class ConvolutionalCodec extends CodecBase {
    /**
     * Has 32 rows, and each row call turns eight small integers into one int entry. Values run
     * from 0 to 15 and are mostly repeated runs of the same number.
     */
    public static int[] outputTable = {
            MeasurementServiceProxy.row(1, 1, 1, 1, 1, 1, 1, 1), MeasurementServiceProxy.row(1, 1, 1, 1, 1, 1, 0, 0),
            MeasurementServiceProxy.row(1, 1, 1, 1, 1, 1, 1, 1), MeasurementServiceProxy.row(1, 1, 1, 0, 1, 1, 1, 1),
            MeasurementServiceProxy.row(1, 1, 1, 1, 1, 1, 1, 1), MeasurementServiceProxy.row(1, 1, 1, 1, 1, 1, 1, 1),
            MeasurementServiceProxy.row(1, 1, 1, 1, 1, 1, 1, 1), MeasurementServiceProxy.row(1, 1, 1, 1, 1, 1, 1, 1),
            MeasurementServiceProxy.row(1, 1, 1, 1, 1, 1, 1, 1), MeasurementServiceProxy.row(1, 1, 1, 1, 1, 1, 1, 1),
            MeasurementServiceProxy.row(1, 1, 1, 1, 1, 1, 1, 1), MeasurementServiceProxy.row(1, 1, 1, 1, 1, 1, 1, 1),
            MeasurementServiceProxy.row(1, 1, 1, 1, 1, 1, 1, 1), MeasurementServiceProxy.row(1, 1, 1, 1, 1, 1, 1, 1),
            MeasurementServiceProxy.row(1, 1, 1, 1, 1, 1, 1, 1), MeasurementServiceProxy.row(1, 1, 1, 1, 1, 1, 1, 1),
            MeasurementServiceProxy.row(2, 2, 2, 2, 3, 3, 3, 3), MeasurementServiceProxy.row(4, 4, 4, 4, 4, 4, 4, 4),
            MeasurementServiceProxy.row(4, 4, 4, 4, 4, 4, 4, 4), MeasurementServiceProxy.row(4, 4, 4, 4, 4, 4, 4, 4),
            MeasurementServiceProxy.row(5, 5, 5, 5, 5, 5, 5, 5), MeasurementServiceProxy.row(5, 5, 5, 5, 5, 5, 5, 5),
            MeasurementServiceProxy.row(5, 5, 5, 5, 5, 5, 5, 5), MeasurementServiceProxy.row(5, 5, 5, 5, 5, 5, 5, 5),
            MeasurementServiceProxy.row(0, 0, 6, 6, 6, 6, 6, 6), MeasurementServiceProxy.row(6, 6, 6, 6, 6, 6, 6, 6),
            MeasurementServiceProxy.row(6, 6, 6, 6, 6, 6, 6, 6), MeasurementServiceProxy.row(6, 6, 6, 6, 6, 6, 6, 6),
            MeasurementServiceProxy.row(7, 8, 8, 8, 8, 8, 8, 8), MeasurementServiceProxy.row(8, 8, 8, 8, 8, 9, 8, 8),
            MeasurementServiceProxy.row(10, 11, 11, 11, 11, 11, 11, 11), MeasurementServiceProxy.row(12, 13, 13, 13, 14, 15, 0, 0)
    };

    /**
     * Has 26 rows of eight values, six rows fewer than outputTable, with values from 0 to 12.
     * Apart from the first two rows, most entries are 1.
     */
    public static int[] nextStateTable = {
            MeasurementServiceProxy.row(1, 0, 1, 1, 1, 1, 12, 10), MeasurementServiceProxy.row(9, 11, 8, 7, 6, 5, 4, 3),
            MeasurementServiceProxy.row(1, 1, 1, 1, 1, 1, 1, 1), MeasurementServiceProxy.row(1, 1, 1, 1, 1, 1, 1, 1),
            MeasurementServiceProxy.row(2, 2, 2, 2, 2, 2, 2, 2), MeasurementServiceProxy.row(2, 2, 2, 2, 2, 2, 2, 2),
            MeasurementServiceProxy.row(1, 1, 5, 5, 5, 5, 1, 1), MeasurementServiceProxy.row(1, 1, 1, 1, 1, 1, 1, 1),
            MeasurementServiceProxy.row(1, 1, 1, 5, 5, 5, 1, 1), MeasurementServiceProxy.row(1, 1, 1, 1, 1, 1, 1, 1),
            MeasurementServiceProxy.row(1, 1, 7, 7, 7, 7, 1, 1), MeasurementServiceProxy.row(1, 1, 1, 1, 1, 1, 1, 1),
            MeasurementServiceProxy.row(1, 1, 1, 1, 7, 7, 1, 1), MeasurementServiceProxy.row(1, 1, 1, 1, 1, 1, 1, 1),
            MeasurementServiceProxy.row(1, 1, 9, 9, 9, 9, 1, 1), MeasurementServiceProxy.row(1, 1, 1, 1, 1, 1, 1, 1),
            MeasurementServiceProxy.row(1, 1, 1, 1, 1, 9, 1, 1), MeasurementServiceProxy.row(1, 1, 1, 1, 1, 1, 1, 1),
            MeasurementServiceProxy.row(1, 1, 12, 12, 12, 12, 1, 1), MeasurementServiceProxy.row(1, 1, 1, 1, 1, 1, 1, 1),
            MeasurementServiceProxy.row(1, 1, 1, 1, 1, 12, 1, 1), MeasurementServiceProxy.row(1, 1, 1, 1, 1, 1, 1, 1),
            MeasurementServiceProxy.row(1, 1, 12, 12, 12, 1, 1, 1), MeasurementServiceProxy.row(1, 1, 1, 1, 1, 1, 1, 1),
            MeasurementServiceProxy.row(1, 1, 0, 0, 0, 0, 1, 1), MeasurementServiceProxy.row(1, 1, 1, 1, 1, 1, 1, 1),
    };

    /**
     * Has 16 entries with values from 0 to 6, the same number as the 16 passed to the superclass
     * constructor.
     */
    public static int[] groupTable = new int[]{
            0, 1, 0, 0, 0, 0, 2, 3, 3, 3, 4, 4, 5, 5, 6, 6
    };

    /**
     * The two proxies get the same four leading arguments, so only the wrapped table differs
     * between them. The grouping and the trellis mode constant complete the superclass setup.
     */
    public ConvolutionalCodec() {
        super(new MeasurementServiceProxy(3, 7, 2, 15, outputTable), 16
                , new MeasurementServiceProxy(3, 7, 2, 15, nextStateTable)
                , groupTable, CodecConstants.trellisMode);
    }
}
