/*
 * Names three change states: inserted, deleted and synchronic.
 */
package sync;

public enum ChangeType {

    inserted,
    deleted,
    synchronic
}
