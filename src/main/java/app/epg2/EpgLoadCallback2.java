/*
 * Two-way callback for an EPG load prompt: accepting reloads the view model's EPG list, while
 * dismissing stores a sync mode in EpgPrefs instead.
 */
package app.epg2;

import app.epg.EpgPrefs;

import app.callback.DualCallback;

public class EpgLoadCallback2 implements DualCallback {

    public final EpgViewModel viewModel;

    public EpgLoadCallback2(EpgViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onAccept() {
        viewModel.loadEpgs();
    }

    @Override
    public void onDismiss() {
        EpgPrefs.setSyncMode(4);
    }


}
