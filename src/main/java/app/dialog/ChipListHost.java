package app.dialog;

/**
 * Declares no methods and serves only as a type.
 */
public interface ChipListHost {
}
