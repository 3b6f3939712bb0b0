/*
 * Declares one operation, doStartService, that takes an Android Context and an Intent.
 */
package app.measurement.tasks;

import android.content.Context;
import android.content.Intent;

public interface ServiceStarter {
    void doStartService(Context context, Intent intent);
}
