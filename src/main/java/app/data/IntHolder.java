/*
 * Mutable int wrapper whose equality and hash depend only on value.
 */
package app.data;

import java.util.Arrays;

import app.cast.parcel2.ParcelUtils;

public class IntHolder {
   public int value = 0;

   @Override
   public boolean equals(Object obj) {
      Integer zero = 0;
      return obj instanceof IntHolder
         && ParcelUtils.objectsEqual(((IntHolder)obj).value, value)
         && ParcelUtils.objectsEqual(zero, zero);
   }

   @Override
   public int hashCode() {
      // Only value varies, so equal holders hash alike; value 5 gives 1, then 36, 1116 and 34596.
      return Arrays.hashCode(new Object[] { value, 0, null });
   }
}
