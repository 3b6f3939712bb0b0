/*
 * Declares a Binder interface, through IInterface, whose calls may each throw RemoteException; the
 * methods take zzp app info, zzas or zzaa events, zzkg properties or plain strings and return
 * lists, bytes, a string or nothing.
 */
package app.measurement.tasks;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzaa;
import com.google.android.gms.measurement.internal.zzas;
import com.google.android.gms.measurement.internal.zzkg;
import com.google.android.gms.measurement.internal.zzp;

import java.util.List;

public interface IMeasurementService extends IInterface {
  /**
   * Both this and zzo return zzkg lists; zzo takes a zzp object where this one takes a third
   * string.
   */
  List<zzkg> zzp(String first, String second, String third, boolean flag) throws RemoteException;

  /**
   * zzq and zzr mirror that pair for zzaa lists: one takes a zzp object and the other a third
   * string.
   */
  List<zzaa> zzq(String first, String second, zzp appInfo) throws RemoteException;

  List<zzaa> zzr(String first, String second, String third) throws RemoteException;

  List<zzkg> zzo(String first, String second, boolean flag, zzp appInfo) throws RemoteException;

  List<zzkg> zzi(zzp appInfo, boolean flag) throws RemoteException;

  void zzd(zzas event, zzp appInfo) throws RemoteException;

  void zzm(zzaa event, zzp appInfo) throws RemoteException;

  void zzf(zzp appInfo) throws RemoteException;

  byte[] zzj(zzas event, String id) throws RemoteException;

  void zzt(Bundle bundle, zzp appInfo) throws RemoteException;

  void zzk(long timestamp, String first, String second, String third) throws RemoteException;

  String zzl(zzp appInfo) throws RemoteException;

  void zze(zzkg property, zzp appInfo) throws RemoteException;

  void zzs(zzp appInfo) throws RemoteException;

  void zzu(zzp appInfo) throws RemoteException;

  void zzh(zzp appInfo) throws RemoteException;
}
