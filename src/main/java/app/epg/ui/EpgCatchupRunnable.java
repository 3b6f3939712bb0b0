/*
 * Dialog callback tied to one EPG source entry: accepting redraws that entry in the fragment, and
 * dismissing resets its position field to 0.
 */
package app.epg.ui;

import app.callback.DualCallback;

import app.db.entity.SourceEntry;

public class EpgCatchupRunnable implements DualCallback {
   public final SourceEntry owner;
   public final TouchEpgsFragment fragment;

   public EpgCatchupRunnable(TouchEpgsFragment fragment, SourceEntry owner) {
      this.fragment = fragment;
      this.owner = owner;
   }

   @Override
   public void onAccept() {
      this.fragment.updateItem(this.owner);
   }

   @Override
   public void onDismiss() {
      this.owner.position = 0;
   }
}
