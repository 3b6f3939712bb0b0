/*
 * Pairs an ApiKey with a new TaskSource of Boolean, created once for each holder.
 */
package app.api.internal;

import app.tasks.TaskSource;

public final class TaskHolder {
    public final TaskSource<Boolean> taskSource;
    public final ApiKey<?> apiKey;

    public TaskHolder(ApiKey<?> apiKey) {
        this.taskSource = new TaskSource<>();
        this.apiKey = apiKey;
    }
}
