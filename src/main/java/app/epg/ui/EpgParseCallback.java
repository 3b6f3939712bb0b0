/*
 * Reacts to URL checks of EPG sources. When checking starts, the adapter is refreshed. Each result
 * marks its entry as success or failure and redraws that row. When checking completes, the options
 * menu is rebuilt so the start and stop items switch.
 */
package app.epg.ui;

import app.db.entity.SourceEntry;

import app.core2.UrlChecker;

import app.modes.CheckStatus;

// Callback of the url check
public class EpgParseCallback implements UrlChecker.Listener {

    public final TouchEpgsFragment fragment;

    public EpgParseCallback(TouchEpgsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.refreshAdapter();
    }

    @Override
    public void onComplete() {
        fragment.getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onResult(UrlChecker.CheckResult result) {
        // The cast works because TouchEpgsFragment enqueues each check with its SourceEntry as the
        // tag.
        SourceEntry item = (SourceEntry) result.tag;
        item.source.syncState = result.isSuccess() ? CheckStatus.success : CheckStatus.failure;
        fragment.updateItem(item);
    }
}
