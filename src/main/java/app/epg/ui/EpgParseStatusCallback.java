package app.epg.ui;

import java.util.List;

import observer.ResultListener;

import app.db.entity.EpgSource;
import app.db.base.SyncEntity;

import app.util.TextUtils2;
import app.util3.AndroidUtils;

import work.ParentControlMode;

public class EpgParseStatusCallback implements ResultListener {
   public final EpgChannelsFragment owner;

   public EpgParseStatusCallback(EpgChannelsFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onResult(Object data) {
      List st = (List)data;
      SyncEntity epg = (EpgSource)this.owner.epgViewModel.loadEpgs().getValue();
      // With no EPG loaded, neither progress nor state changes.
      if (epg != null) {
         // Progress is shown while the parse work for this EPG is still running
         String epgUid = TextUtils2.newStringBuilderOf("EpgParseWork").append(epg.syncId).toString();
         if (AndroidUtils.findStatusOf(epgUid, new ParentControlMode.WorkState[]{ParentControlMode.WorkState.ENQUEUED, ParentControlMode.WorkState.RUNNING}) == ParentControlMode.WorkState.RUNNING) {
            this.owner.showProgress();
         } else {
            this.owner.hideProgress();
         }

         this.owner.updateState();
      }

   }
}
