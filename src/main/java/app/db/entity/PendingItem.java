/*
 * Sync entity with a transient check state starting at idle.
 */
package app.db.entity;

import app.db.base.SyncEntity;

import app.modes.CheckStatus;

public class PendingItem extends SyncEntity {

    public transient CheckStatus state = CheckStatus.idle;

}
