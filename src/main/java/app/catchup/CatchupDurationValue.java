/*
 * Gives the program's getDuration result as text for UrlTemplate token replacement.
 */
package app.catchup;

import app.db.entity.Program;

public class CatchupDurationValue implements UrlTemplate.ValueProvider {
    public final Program program;

    public CatchupDurationValue(UrlTemplate template, Program program) {
        this.program = program;
    }

    @Override
    public String getValue() {
        return String.valueOf(program.getDuration());
    }
}
