/*
 * Holds a check status that starts idle; transient, so Java serialization skips it.
 */
package app.db.entity;

import app.modes.CheckStatus;

public class StatusHolder {

    public transient CheckStatus status = CheckStatus.idle;

}
