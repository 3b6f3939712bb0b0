/*
 * Callbacks for a job: checking a start id, handling a stop, handling an intent.
 */
package app.measurement.tasks;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobCallback {
  boolean isStartIdStale(int startId);

  void onJobStopped(JobParameters parameters, boolean needsReschedule);

  void handleIntent(Intent intent);
}
