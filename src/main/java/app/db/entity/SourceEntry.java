/*
 * Pairs an EpgSource built with its defaults with a position starting at 0.
 */
package app.db.entity;

import java.io.Serializable;

public class SourceEntry implements Serializable {

    public EpgSource source;
    public Integer position;

    public SourceEntry() {
        super();
        this.source = new EpgSource();
        this.position = 0;
    }

}
