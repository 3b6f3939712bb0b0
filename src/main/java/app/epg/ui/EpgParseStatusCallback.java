/*
 * Observes work status updates for the EPG channel screen. It shows or hides the progress
 * indicator depending on whether the parse work for the EPG source now shown is running, then
 * refreshes the fragment's state.
 */
package app.epg.ui;

import java.util.List;

import androidx.lifecycle.Observer;

import app.db.entity.EpgSource;
import app.db.base.SyncEntity;

import app.util.TextUtils2;
import app.util3.AndroidUtils;

import androidx.work.WorkInfo;

public class EpgParseStatusCallback implements Observer {
   public final EpgChannelsFragment owner;

   public EpgParseStatusCallback(EpgChannelsFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onChanged(Object data) {
      List st = (List)data;
      SyncEntity epg = (EpgSource)this.owner.epgViewModel.getDetailLive().getValue();
      // Nothing happens until the view model holds an EPG detail.
      if (epg != null) {
         // Progress is shown while the parse work for this EPG is still running
         String epgUid = TextUtils2.newStringBuilderOf("EpgParseWork").append(epg.getId()).toString();
         // Only a RUNNING result shows the progress; ENQUEUED or any other result hides it.
         if (AndroidUtils.findStatusOf(epgUid, new WorkInfo.State[]{WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING}) == WorkInfo.State.RUNNING) {
            this.owner.showProgress();
         } else {
            this.owner.hideProgress();
         }

         this.owner.updateState();
      }

   }
}
