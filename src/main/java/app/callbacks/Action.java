/*
 * Declares a single no-argument callback whose execute method runs an action.
 */
package app.callbacks;

public interface Action {
	void execute();
}
