/*
 * Declares an empty final class; CodedInputStream's constructor accepts an instance of it.
 */
package app.collect;

public final class ExtensionRegistryLite {
}
