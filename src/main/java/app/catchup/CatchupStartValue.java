/*
 * Gives the program start plus offset, converted from milliseconds to whole seconds, for token
 * replacement.
 */
package app.catchup;

import app.db.entity.Program;

public class CatchupStartValue implements UrlTemplate.ValueProvider {
    public final Program program;
    public final long offset;

    public CatchupStartValue(UrlTemplate template, Program program, long offset) {
        this.program = program;
        this.offset = offset;
    }

    @Override
    public String getValue() {
        // For example, start 1,500,999 with offset -999 gives 1500.
        return String.valueOf((program.startTime + offset) / 1000);
    }
}
