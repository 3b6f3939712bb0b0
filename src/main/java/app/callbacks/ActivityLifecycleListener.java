/*
 * Forwards each Android activity lifecycle callback to a background executor. Each callback wraps
 * the activity, and the bundle where one is given, in a task object and queues it on the shared
 * AppExecutors executor. Every callback except save-instance-state returns as soon as its task is
 * queued.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzbj;
import com.google.android.gms.internal.measurement.zzbk;
import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzbm;
import com.google.android.gms.internal.measurement.zzbn;
import com.google.android.gms.internal.measurement.zzbo;
import com.google.android.gms.internal.measurement.zzbp;
import com.google.android.gms.internal.measurement.zzm;

public final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

	/**
	 * The executor every callback posts to, set once in the constructor.
	 */
	public final AppExecutors executors;

	@Override
	public final void onActivityCreated(Activity activity, Bundle bundle) {
		this.executors.executor.execute(new zzbj(this, bundle, activity));
	}

	@Override
	public final void onActivityDestroyed(Activity activity) {
		this.executors.executor.execute(new zzbp(this, activity));
	}

	@Override
	public final void onActivityPaused(Activity activity) {
		this.executors.executor.execute(new zzbm(this, activity));
	}

	@Override
	public final void onActivityResumed(Activity activity) {
		this.executors.executor.execute(new zzbl(this, activity));
	}

	@Override
	public final void onActivitySaveInstanceState(Activity activity, Bundle saveBundle) {
		// The holder is passed into the queued task and read back below, which makes this the only
		// callback that takes a result from the queued work before returning.
		zzm saveBundleHolder = new zzm();

		this.executors.executor.execute(new zzbo(this, activity, saveBundleHolder));
		Bundle bundle = saveBundleHolder.zzd(50L);

		// A null result leaves the system's save bundle untouched; otherwise all of its entries
		// are merged in.
		if (bundle != null) {
			saveBundle.putAll(bundle);
		}
	}

	@Override
	public final void onActivityStarted(Activity activity) {
		this.executors.executor.execute(new zzbk(this, activity));
	}

	@Override
	public final void onActivityStopped(Activity activity) {
		this.executors.executor.execute(new zzbn(this, activity));
	}

	public ActivityLifecycleListener(AppExecutors executors) {
		this.executors = executors;
	}
}
