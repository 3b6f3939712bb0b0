package app.cast.parcel2;

/**
 * Final class with no members, fields or behavior of its own.
 */
public   final class EmptyHolder {

}
