/*
 * Gives the time since the program start, shifted by offset milliseconds, in seconds for token
 * replacement.
 */
package app.catchup;

import com.seltelor.lazyiptvdeluxe.BaseApplication;

import app.db.entity.Program;

public class CatchupElapsedValue implements UrlTemplate.ValueProvider {
    public final Program program;
    public final long offset;

    public CatchupElapsedValue(UrlTemplate template, Program program, long offset) {
        this.program = program;
        this.offset = offset;
    }

    @Override
    public String getValue() {
        // For example, now 10,000,000, start 9,000,000 and offset 0 give 1000. Integer division
        // truncates.
        return String.valueOf((BaseApplication.getTimestamp() - (program.startTime + offset)) / 1000);
    }
}
