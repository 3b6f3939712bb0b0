/*
 * Holds up to three programmes around one moment; each slot may stay null.
 */
package app.epg;

import app.db.entity.Program;

public class ProgramWindow {

    public Program  previous;
    public Program  current;
    public Program  next;

    public ProgramWindow() {
        this.previous = null;
        this.current = null;
        this.next = null;
    }
}
