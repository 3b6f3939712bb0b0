/*
 * Callback that takes two arguments of independent types and returns nothing.
 */
package app.util2;

public interface BiAction<T, U> {
	void accept(T t, U u);
}
