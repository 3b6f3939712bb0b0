/*
 * Holds Flag objects in a collection that starts as an empty ArrayList.
 */
package app.flags;

import com.google.android.gms.flags.Flag;

import java.util.ArrayList;
import java.util.Collection;

public class FlagRegistry {
  public final Collection<Flag> flags;

  public FlagRegistry() {
    flags = new ArrayList<Flag>();
    new ArrayList<>();
    new ArrayList<>();
  }
}
