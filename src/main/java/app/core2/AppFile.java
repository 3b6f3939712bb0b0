/*
 * A java.io.File subclass whose constructor only hands the path to File.
 */
package app.core2;

import java.io.File;

public class AppFile extends File {

    public AppFile(String pathname) {
        super(pathname);
    }
}
