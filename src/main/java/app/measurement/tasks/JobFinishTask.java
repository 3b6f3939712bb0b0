package app.measurement.tasks;

import android.app.job.JobParameters;

import com.google.android.gms.measurement.internal.zzei;

public final class JobFinishTask implements Runnable{

    public final zzei logger;
    public final JobServiceBase jobService;
    public final JobParameters parameters;

    public JobFinishTask(JobServiceBase jobService, zzei logger, JobParameters parameters) {
        this.jobService = jobService;
        this.logger = logger;
        this.parameters = parameters;
    }

    public final void run() {
        JobServiceBase jobServiceBase = jobService;
        zzei zzeiLogger = logger;
        JobParameters jobParameters = parameters;
        // owner must implement JobCallback, or the cast below throws ClassCastException after this
        // message is logged. The job is reported stopped without a reschedule.
        zzeiLogger.zzk().super__4("AppMeasurementJobService processed last upload request.");
        ((JobCallback) jobServiceBase.owner).onJobStopped(jobParameters, false);
    }
}
