/*
 * Holds a single name string, fixed once at construction.
 */
package app.measurement.tasks;

public final class NameHolder {
  public final String name;

  public NameHolder(String name) {
    this.name = name;
  }
}
