package app.epg.ui;

import java.util.List;

/**
 * The result must be a List. It is stored, shown from position 0, and the fragment is then marked
 * ready.
 */
public class WizardListObserver implements observer.ResultListener {
    public final TouchWizardFragment fragment;
    public WizardListObserver(TouchWizardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        List list = (List) result;
        fragment.items = list;
        fragment.setItems(list, 0);
        fragment.setReady();
    }
}
