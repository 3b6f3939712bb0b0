/*
 * Exposes a Context, a ChannelsObserver, a Clock and the zzei and zzfi objects through
 * parameterless accessors.
 */
package app.measurement.tasks;

import android.content.Context;

import app.util2.Clock;

import com.google.android.gms.measurement.internal.zzei;
import com.google.android.gms.measurement.internal.zzfi;

public interface AppServices {
  Context zzaw();
  ChannelsObserver zzas();
  zzei zzat();
  zzfi zzau();
  Clock zzax();
}
