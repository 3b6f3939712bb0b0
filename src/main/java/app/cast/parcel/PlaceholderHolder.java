/*
 * An empty final class that declares no fields or methods.
 */
package app.cast.parcel;

public final class PlaceholderHolder {
}
