/*
 * Declares one method that builds a Result subtype R from an input T.
 */
package app.collect;

import app.common.Result;

public abstract interface ResultFactory<R extends Result, T>
{
	abstract R create(T paramT);
}
